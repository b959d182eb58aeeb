/*
 * Saves the online-payment switch: each change of the checked state writes isChecked under
 * isPayOnline in the activity's preferences and commits the edit synchronously.
 */
package service.jujutec.shangfankuai.activity;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class PayOnlineCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final PayOnlineActivity activity;

	PayOnlineCheckedListener(PayOnlineActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor editor_flag = activity.prefs.edit();
		editor_flag.putBoolean("isPayOnline", isChecked);
		editor_flag.commit();
	}
}
