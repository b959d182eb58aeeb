/*
 * Toggles the checked flag of the tapped remark item in the activity's popup list. It then
 * rebuilds activity.sbBuffer as the comma-joined item_text of every checked item, which
 * DishConfirmListener later copies into the remark field.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class DishCheckListener implements AdapterView.OnItemClickListener {
    final NextOrderDishesActivity activity;

    DishCheckListener(NextOrderDishesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        HashMap<String, Object> itemNew = activity.menuItems.get(position);

        // Every item map must hold a Boolean under item_check, because unboxing a missing value
        // throws.
        if ((Boolean) itemNew.get("item_check")) {
            itemNew.put("item_check", false);
        } else {
            itemNew.put("item_check", true);
        }
        activity.menuItems.set(position, itemNew);

        activity.sbBuffer = new StringBuffer();

        for (int i = 0; i < activity.menuItems.size(); i++) {

            HashMap<String, Object> item = activity.menuItems.get(i);

            if ((Boolean) item.get("item_check")) {
                activity.sbBuffer.append(item.get("item_text") + ",");

            }
        }

        // Strips the trailing comma, so checked items "A" and "B" give "A,B". With nothing checked
        // the buffer stays empty.
        if (activity.sbBuffer.length() > 0) {
            activity.sbBuffer.deleteCharAt(activity.sbBuffer.length() - 1);
        }

        activity.popupAdapter.notifyDataSetChanged();
    }
}
