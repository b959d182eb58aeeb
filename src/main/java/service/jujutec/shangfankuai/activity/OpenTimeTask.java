package service.jujutec.shangfankuai.activity;

import android.content.SharedPreferences;

/**
 * 保存营业时间到手机（prefs "resinfo" 的 openTime、stopTime）。For the two-part form
 * "00:00-<end>,<start>-23:59" the start is taken from the second part and the end from the first.
 */
class OpenTimeTask implements Runnable {
	final TakeawaySettingActivity activity;
	private final String time;

	OpenTimeTask(TakeawaySettingActivity activity, String time) {
		this.activity = activity;
		this.time = time;
	}

	@Override
	public void run() {
		String[] parts = time.split(",");
		if (parts.length == 2) {
			TakeawaySettingActivity.openTime = parts[1].substring(0, parts[1].indexOf("-"));
			TakeawaySettingActivity.stopTime = parts[0].substring(parts[0].indexOf("-") + 1);
		} else {
			TakeawaySettingActivity.openTime = time.substring(0, time.indexOf("-"));
			TakeawaySettingActivity.stopTime = time.substring(time.indexOf("-") + 1);
		}
		SharedPreferences.Editor editor = TakeawaySettingActivity.prefs.edit();
		editor.putString("openTime", TakeawaySettingActivity.openTime);
		editor.putString("stopTime", TakeawaySettingActivity.stopTime);
		editor.commit();
	}
}
