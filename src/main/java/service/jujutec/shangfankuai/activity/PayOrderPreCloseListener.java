/*
 * Closes the pay-order screen on a click by finishing the PayOrderPreActivity it was given;
 * nothing else changes.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class PayOrderPreCloseListener implements View.OnClickListener {
    final PayOrderPreActivity activity;

    PayOrderPreCloseListener(PayOrderPreActivity payorderpreactivity) {
        activity = payorderpreactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
