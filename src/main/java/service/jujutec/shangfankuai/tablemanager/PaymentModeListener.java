/*
 * Reacts to the settlement-mode radio group on SettleActivity by enabling or disabling
 * discountEdit and updating the discount and pay labels. The two modes that take input pass
 * further recalculation to the activity's discountWatcher as the user types.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.widget.RadioGroup;

/**
 * Switches the settlement mode. fixedReduction doubles as the flag DiscountTextWatcher reads: true for a
 * fixed reduction, false for a percentage.
 */
class PaymentModeListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final SettleActivity activity;

    PaymentModeListener(SettleActivity settleactivity) {
        activity = settleactivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        if (i == activity.molingRadio.getId()) {
            activity.discountEdit.setEnabled(false);
            // Rounds the total down to a multiple of 10 by integer truncation. A total of 88.5
            // gives a payable of 80, and the discount label shows 8.5.
            activity.payable = (int) (activity.totalPrice / 10D) * 10;
            activity.discountEdit.setHint("0.0");
            activity.discountText.setText((new StringBuilder(String.valueOf(activity.totalPrice - activity.payable))).toString());
            activity.realPayText.setText((new StringBuilder(String.valueOf(activity.payable))).toString() + "元");
        }
        if (i == activity.jianmianRadio.getId()) {
            activity.discountEdit.setEnabled(true);
            activity.discountEdit.setHint("");
            activity.discountEdit.addTextChangedListener(activity.discountWatcher);
            activity.fixedReduction = true;
        }
        if (i == activity.zhekouRadio.getId()) {
            activity.discountEdit.setEnabled(true);
            activity.discountEdit.setHint("折扣(格式填写：9折 = 90)");
            activity.discountEdit.addTextChangedListener(activity.discountWatcher);
            activity.fixedReduction = false;
        }
        // The field is set to a neutral entry before being disabled, then the labels are
        // overwritten to show no discount and the full total.
        if (i == activity.qitaRadio.getId()) {
            // fixedReduction still holds the value from the last input mode chosen, so the neutral
            // entry is 100 after a percentage and 0 after a fixed reduction.
            if (!activity.fixedReduction) {
                activity.discountEdit.setText("100");
            } else {
                activity.discountEdit.setText("0");
            }
            activity.discountEdit.setEnabled(false);
            activity.discountText.setText("0.0");
            activity.realPayText.setText((new StringBuilder(String.valueOf(activity.totalPrice))).toString());
        }
    }
}
