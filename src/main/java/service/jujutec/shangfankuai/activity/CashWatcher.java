/*
 * Recomputes the payable amount for the full-reduction offer (manEditText as the condition,
 * jianEditText as the amount off) as the watched text changes. When the watched text is emptied it
 * resets to the full total.
 */
package service.jujutec.shangfankuai.activity;

import android.text.Editable;
import android.text.TextUtils;

class CashWatcher extends CheckOutActivity.EmptyTextWatcher {

	final CheckOutActivity activity;

	CashWatcher(CheckOutActivity activity) {
		// activity.super() is required because EmptyTextWatcher is an inner class of
		// CheckOutActivity and needs an enclosing instance.
		activity.super();
		this.activity = activity;
	}

	@Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString())) {
            activity.vipAccountView.setText("0");
            activity.moneyView.setText("￥" + activity.totalPrice);
        } else {
        	String manText = activity.manEditText.getText().toString();
        	// an empty condition field counts as 0 so no discount is applied
        	int conditionNumber = TextUtils.isEmpty(manText) ? 0 : Integer.parseInt(manText);
            if (activity.manJianCheckBox.isChecked()) {
                if (!TextUtils.isEmpty(s.toString())
                        && !TextUtils.isEmpty(activity.manEditText.getText().toString())
                        && conditionNumber!=0) {
                    // The cast binds to totalPrice before the division, so this is whole-number
                    // division. A total of 250.5 with condition 100 gives 250 / 100 = 2 times;
                    // with jian 20 the reduction is 40 and the payable shows ￥210.5.
                    int times = (int) activity.totalPrice/conditionNumber;
                    float jianMoney = times
                            * Integer.parseInt(activity.jianEditText.getText().toString());
                    activity.moneyView
                            .setText("￥" + (activity.totalPrice - jianMoney));
                    activity.vipAccountView.setText(jianMoney + "");
                }
            }
        }
    }
}
