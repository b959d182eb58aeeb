/*
 * Takes a fixed amount (cheapEditText) off the total when jianCheckBox is checked. When the
 * watched text is cleared it restores the full total.
 */
package service.jujutec.shangfankuai.activity;

import android.text.Editable;
import android.text.TextUtils;

class DiscountWatcher extends CheckOutActivity.EmptyTextWatcher {

	final CheckOutActivity activity;

	DiscountWatcher(CheckOutActivity activity) {
		activity.super();
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.jianCheckBox.isChecked()) {
			if (!TextUtils.isEmpty(s.toString())) {
				try {
					float cheap = Float.parseFloat(activity.cheapEditText.getText().toString());
					activity.vipAccountView.setText(s.toString());
					// A total of 100 with cheap 15 shows ￥85 as payable, while the reduction view
					// shows the watched text as typed.
					activity.moneyView.setText("￥" + (activity.totalPrice - cheap));
				} catch (NumberFormatException e) {
					// partial input such as "." is not a number yet; keep the shown amounts
				}
			}
		}
		if (TextUtils.isEmpty(s.toString())) {
			activity.vipAccountView.setText("0");
			activity.moneyView.setText("￥" + activity.totalPrice);
		}
	}
}
