/*
 * Reacts, on the handler's thread, to the restaurant-settings workers. Message 0 stores the loaded
 * RestInfo and fills the screen, and messages 1 and 2 report save success or failure; each of the
 * three cases closes the loading dialog.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;

import service.jujutec.shangfankuai.bean.RestInfo;
import service.jujutec.shangfankuai.request.ToastUtil;

class ResSettingHandler extends Handler {
	final ResSettingActivity activity;

	ResSettingHandler(ResSettingActivity resSettingActivity) {
		this.activity = resSettingActivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 0:
				this.activity.restInfo = (RestInfo) message.obj;
				// The RestInfo must be stored before loadSettings runs.
				this.activity.loadSettings();
				this.activity.loadingDialog.dismiss();
				break;
			case 1:
				this.activity.loadingDialog.dismiss();
				ToastUtil.makeShortText(this.activity, "修改成功");
				break;
			case 2:
				this.activity.loadingDialog.dismiss();
				ToastUtil.makeShortText(this.activity, "修改失败，请检查网络");
				break;
		}
	}
}
