/*
 * Runs on the main thread and acts only on what 4337, whose obj is a restaurant JSONObject; other
 * codes are ignored. It writes the token, open type and opening hours into
 * TakeawaySettingActivity's static fields, closes the progress dialog and refreshes the views.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import service.jujutec.shangfankuai.helper.ProgressDialogUtil;

/**
 * 营业信息的Handler：4337带着can_resinfo_list的第一项，取出绑定token、营业状态和营业时间后更新界面
 */
class ResInfoHandler extends Handler {

	ResInfoHandler() {
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 4337) {
			JSONObject info = (JSONObject) msg.obj;
			// Keys the reply lacks keep the values saved on this device (prefs "resinfo").
			TakeawaySettingActivity.token = info.optString("mtoken",
					TakeawaySettingActivity.prefs.getString("mtoken", ""));
			// When neither the reply nor prefs has mOpen_type it falls back to "0"; the other
			// three keys fall back to an empty string.
			TakeawaySettingActivity.openType = info.optString("mOpen_type",
					TakeawaySettingActivity.prefs.getString("mOpen_type", "0"));
			TakeawaySettingActivity.openTime = info.optString("openTime",
					TakeawaySettingActivity.prefs.getString("openTime", ""));
			TakeawaySettingActivity.stopTime = info.optString("stopTime",
					TakeawaySettingActivity.prefs.getString("stopTime", ""));
			ProgressDialogUtil.closeProgressDialog();
			TakeawaySettingActivity.updateUI();
		}
	}
}
