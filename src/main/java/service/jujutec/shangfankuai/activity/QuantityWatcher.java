/*
 * Recalculates the full-reduction offer like CashWatcher, but it also requires jianEditText to be
 * non-empty before applying the offer.
 */
package service.jujutec.shangfankuai.activity;

import android.text.Editable;
import android.text.TextUtils;

class QuantityWatcher extends CheckOutActivity.EmptyTextWatcher {

	final CheckOutActivity activity;

	QuantityWatcher(CheckOutActivity activity) {
		activity.super();
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(s.toString())) {
			activity.vipAccountView.setText("0");
			activity.moneyView.setText("￥" + activity.totalPrice);
		} else {
			int conditionNumber = Integer.parseInt(activity.manEditText
					.getText().toString());
			if (activity.manJianCheckBox.isChecked()) {
				if (!TextUtils.isEmpty(s.toString())
						&& !TextUtils.isEmpty(activity.jianEditText.getText()
								.toString())
						&& conditionNumber != 0) {
					// The cast binds to totalPrice first, so this is whole-number division: a
					// total of 180 with condition 50 gives 180 / 50 = 3 times. With jian 10 the
					// payable is ￥150 and the reduction shown is 30.0.
					int times = (int) activity.totalPrice / conditionNumber;
					float jianMoney = times
							* Integer.parseInt(activity.jianEditText.getText()
									.toString());
					activity.moneyView.setText("￥"
							+ (activity.totalPrice - jianMoney));
					activity.vipAccountView.setText(jianMoney + "");
				}
			}
		}
	}
}
