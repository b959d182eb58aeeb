/*
 * Copies the comma-joined remark text built by DishCheckListener into the remark field and closes
 * the popup dialog when one is open.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

class DishConfirmListener implements View.OnClickListener {
    final NextOrderDishesActivity activity;

    DishConfirmListener(NextOrderDishesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.remarkEdit.setText(activity.sbBuffer);
        if (activity.popupDialog != null)
            activity.popupDialog.dismiss();
    }
}
