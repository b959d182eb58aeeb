/*
 * Recomputes the settlement figures on SettleActivity each time the discount field changes,
 * storing them in the activity's fields and writing them to its discount and pay labels. The
 * activity's fixedReduction flag, set by PaymentModeListener, decides whether the entry is
 * subtracted as an amount or applied as a percentage. Shown amounts are rounded to one decimal by
 * formatting with DecimalFormat("0.0") and parsing the text back.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.DecimalFormat;

class DiscountTextWatcher implements TextWatcher {
    final SettleActivity activity;

    DiscountTextWatcher(SettleActivity settleactivity) {
        activity = settleactivity;
    }

    /**
     * Only onTextChanged reacts; the other two callbacks are empty.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        Double percent;
        String rounded;
        String input = activity.discountEdit.getText().toString();
        // fixedReduction true means a fixed reduction taken off totalPrice, and an empty field counts as
        // 0. Example: total 88, entry 8 gives pay 80.0 and discount 8.0.
        if (activity.fixedReduction) {
            if (input.equals("")) {
                activity.reducedPay = activity.totalPrice - Double.valueOf("0").doubleValue();
                activity.freeAmount = Double.valueOf("0");
                // Formatting and then re-parsing rounds to one decimal. DecimalFormat's default
                // mode is HALF_EVEN, so 8.25 becomes 8.2 and 8.35 becomes 8.4.
                rounded = (new DecimalFormat("0.0")).format(activity.freeAmount);
                activity.freeAmount = Double.valueOf(rounded);
                activity.discountText.setText((new StringBuilder(String.valueOf(activity.freeAmount))).toString());
            } else {
                // Text that is not a number is ignored until it parses. The
                // pay label uses the unrounded entry.
                try {
                    Double.valueOf(input);
                } catch (NumberFormatException e) {
                    return;
                }
                activity.reducedPay = activity.totalPrice - Double.valueOf(input).doubleValue();
                activity.freeAmount = Double.valueOf(input);
                rounded = (new DecimalFormat("0.0")).format(activity.freeAmount);
                activity.freeAmount = Double.valueOf(rounded);
                activity.discountText.setText((new StringBuilder(String.valueOf(activity.freeAmount))).toString());
            }
            // reducedPay itself is not rounded, so the pay label can show more decimals than the
            // discount label.
            activity.realPayText.setText((new StringBuilder(String.valueOf(activity.reducedPay))).toString());
        } else {
            // the entered value is a percentage of the total price
            if (input.equals("")) {
                // An empty field counts as 100 percent, meaning no discount: a total of 88 gives a
                // pay of 88.0 and a discount of 0.0.
                percent = Double.valueOf("100");
                activity.reducedAmount = percent.doubleValue() / 100D * activity.totalPrice;
                rounded = (new DecimalFormat("0.0")).format(activity.reducedAmount);
                activity.reducedAmount = Double.valueOf(rounded);
                activity.freeAmount = activity.totalPrice - activity.reducedAmount;
                rounded = (new DecimalFormat("0.0")).format(activity.freeAmount);
                activity.freeAmount = Double.valueOf(rounded);
                activity.discountText.setText((new StringBuilder(String.valueOf(activity.freeAmount))).toString());
            } else {
                try {
                    // With a total of 88, an entry of 90 gives a reducedAmount of 79.2 and a
                    // freeAmount of 8.8. An entry of 9 gives a pay of 7.9, because the value is
                    // read as a percentage.
                    percent = Double.valueOf(input);
                } catch (NumberFormatException e) {
                    return;
                }
                activity.reducedAmount = percent.doubleValue() / 100D * activity.totalPrice;
                rounded = (new DecimalFormat("0.0")).format(activity.reducedAmount);
                activity.reducedAmount = Double.valueOf(rounded);
                // The discount is taken from the already rounded pay and then rounded itself.
                activity.freeAmount = activity.totalPrice - activity.reducedAmount;
                rounded = (new DecimalFormat("0.0")).format(activity.freeAmount);
                activity.freeAmount = Double.valueOf(rounded);
                activity.discountText.setText((new StringBuilder(String.valueOf(activity.freeAmount))).toString());
            }
            // In percentage mode the pay label shows the rounded reducedAmount, unlike fixed mode,
            // which shows reducedPay.
            activity.realPayText.setText((new StringBuilder(String.valueOf(activity.reducedAmount))).toString());
        }
    }
}
