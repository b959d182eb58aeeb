/*
 * Returns to the home screen on a click. It starts HomeActivity from the pay-order screen and then
 * finishes that screen, so it is removed from the back stack.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.tablemanager.HomeActivity;

class PayOrderPreHomeListener implements View.OnClickListener {
    final PayOrderPreActivity activity;

    PayOrderPreHomeListener(PayOrderPreActivity payorderpreactivity) {
        activity = payorderpreactivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
