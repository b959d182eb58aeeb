/*
 * Resets the extra requirements on BookActivity1. It empties the remark buffer, shows "无" in the
 * note field, unchecks every pop-up item and closes the dishes dialog if one is open.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import java.util.HashMap;

class BookClearClickListener implements View.OnClickListener {
    final BookActivity1 activity;

    BookClearClickListener(BookActivity1 activity) {
        this.activity = activity;
    }

    // 把额外的要求清空
    @Override
    public void onClick(View v) {
        activity.remarkBuffer = new StringBuffer();
        activity.noteEdit.setText("无");
        for (int i = 0; i < activity.popItems.size(); i++) {
            HashMap<String, Object> map = activity.popItems.get(i);
            // The unboxing expects every item map to hold a non-null Boolean under "item_check"; a
            // missing entry would throw here.
            if ((Boolean) map.get("item_check")) {
                map.put("item_check", false);
            }
            activity.popItems.set(i, map);
        }
        if (activity.dishesDialog != null) {
            activity.dishesDialog.dismiss();
        }
    }
}
