/*
 * Checkbox handler that saves the pay-online choice in the activity's preferences under
 * isPayOnline each time the box changes.
 */
package service.jujutec.shangfankuai.activity;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

	// CheckBox监听函数
	class PayOnlineCheckListener implements CompoundButton.OnCheckedChangeListener {
		final ReceiptAccountActivity activity;
		PayOnlineCheckListener(ReceiptAccountActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putBoolean("isPayOnline", isChecked);
			// commit writes synchronously, so the value is stored before this method returns.
			editor.commit();
		}
	}
