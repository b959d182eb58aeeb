/*
 * Resets the remark picker: empties activity.sbBuffer, puts a fixed placeholder in the remark
 * field, unchecks every item in menuItems and closes the popup when it exists.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

import java.util.HashMap;

class DishClearListener implements View.OnClickListener {
    final NextOrderDishesActivity activity;

    DishClearListener(NextOrderDishesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sbBuffer = new StringBuffer();
        activity.remarkEdit.setText("无");

        for (int i = 0; i < activity.menuItems.size(); i++) {
            HashMap<String, Object> item = activity.menuItems.get(i);

            // Same rule as in DishCheckListener: a missing Boolean under item_check throws on
            // unboxing.
            if ((Boolean) item.get("item_check")) {
                item.put("item_check", false);
            }

            activity.menuItems.set(i, item);
        }

        if (activity.popupDialog != null)
            activity.popupDialog.dismiss();
    }
}
