/*
 * Opens the activity's submit popup when the bound view is clicked.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    SubmitClickListener(NextOrderDishesActivity activity) {
        this.activity = activity;
    }

    final NextOrderDishesActivity activity;

    public void onClick(View v) {
        activity.showPopupWindow();
    }
}
