/*
 * Closes the activity's open dialog when clicked and leaves the activity itself as it is.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

class DishesClassifyDismissClickListener implements View.OnClickListener {
    final DishesClassifyActivity activity;

    DishesClassifyDismissClickListener(DishesClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dialog.dismiss();
    }
}
