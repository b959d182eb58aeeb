/*
 * Records the open or paused state locally: openType becomes "1" for open and "0" for paused.
 */
package service.jujutec.shangfankuai.activity;

import android.content.SharedPreferences;

/**
 * 保存营业状态到手机（prefs "resinfo" 的 mOpen_type），refreshUI 下次打开时用它显示
 */
class OpenStateTask implements Runnable {
	final TakeawaySettingActivity activity;
	private final boolean state;

	OpenStateTask(TakeawaySettingActivity activity, boolean state) {
		this.activity = activity;
		this.state = state;
	}

	@Override
	public void run() {
		// openType and prefs are static on TakeawaySettingActivity, so every instance sees the new
		// value. commit writes it before run returns.
		TakeawaySettingActivity.openType = state ? "1" : "0";
		SharedPreferences.Editor editor = TakeawaySettingActivity.prefs.edit();
		editor.putString("mOpen_type", TakeawaySettingActivity.openType);
		editor.commit();
	}
}
