/*
 * Closes the dish ordering screen when the bound view is clicked.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    FinishClickListener(OrderDishesActivity activity) {
        this.activity = activity;
    }

    final OrderDishesActivity activity;

    public void onClick(View v) {
        activity.finish();
    }
}
