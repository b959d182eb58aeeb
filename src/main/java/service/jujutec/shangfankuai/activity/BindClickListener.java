/*
 * Opens the store binding web page, passing the shared static storeId and whether no token is
 * stored.
 */
package service.jujutec.shangfankuai.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * 绑定或解绑按钮：未绑定时打开美团门店绑定页面，已绑定（有token）时打开解绑页面
 */
class BindClickListener implements View.OnClickListener {
	final TakeawaySettingActivity activity;

	BindClickListener(TakeawaySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Falls back to the static token when the preference is missing. The flag is true when the
		// result is null or empty.
		String mtoken = TakeawaySettingActivity.prefs.getString("mtoken", TakeawaySettingActivity.token);
		BindRestaurantWebViewActivity.enterWebViewActivity(activity,
				TakeawaySettingActivity.storeId, TextUtils.isEmpty(mtoken));
	}
}
