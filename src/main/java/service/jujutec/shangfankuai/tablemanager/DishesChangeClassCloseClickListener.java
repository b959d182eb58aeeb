/*
 * Finishes DishesChangeClassActivity when clicked, which closes the class rename screen.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

class DishesChangeClassCloseClickListener implements View.OnClickListener {
    final DishesChangeClassActivity activity;

    DishesChangeClassCloseClickListener(DishesChangeClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
