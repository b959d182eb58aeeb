/*
 * Applies a percentage discount when discountCheckBox is checked. When the watched text is cleared
 * it restores the full total.
 */
package service.jujutec.shangfankuai.activity;

import android.text.Editable;
import android.text.TextUtils;

import service.jujutec.shangfankuai.myapplication.application;

class PercentWatcher extends CheckOutActivity.EmptyTextWatcher {

	final CheckOutActivity activity;

	PercentWatcher(CheckOutActivity activity) {
		activity.super();
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.discountCheckBox.isChecked()) {
			if (!TextUtils.isEmpty(s.toString())) {
				float percent;
				try {
					percent = Float.parseFloat(activity.discountEditText.getText().toString());
				} catch (NumberFormatException e) {
					// partial input such as "." is not a number yet; keep the shown amounts
					return;
				}
				// Payable is the total times percent/100, and the reduction is the remainder; both
				// are formatted with priceFormat. A total of 200 at 80 pays 160 with 40 off.
				activity.moneyView
						.setText("￥"
								+application.priceFormat.format(activity.totalPrice
								* (percent / 100)));
				activity.vipAccountView
						.setText(application.priceFormat.format(activity.totalPrice
								- ((percent / 100) * activity.totalPrice)));
			}
		}
		if (TextUtils.isEmpty(s.toString())) {
			activity.vipAccountView.setText("0");
			activity.moneyView.setText("￥" + activity.totalPrice);
		}
	}
}
