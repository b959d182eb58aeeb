package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

import java.util.HashMap;

/**
 * Unchecks every popup item and empties logBuffer, then closes the filter popup if open.
 */
class ClearCheckClickListener implements View.OnClickListener {
        final DishesManageActivity c;

            ClearCheckClickListener( DishesManageActivity c ) {
                this.c = c;
            }
         @Override
        public void onClick(View v) {
            c.logBuffer = new StringBuffer();
            for (int i = 0; i < c.popItems.size(); i++) {
                HashMap<String, Object> hashMap = c.popItems.get(i);
                if ((Boolean) hashMap.get("item_check")) {
                    hashMap.put("item_check", false);
                }
                c.popItems.set(i, hashMap);
            }
            if (c.chooseDialog != null) {
                c.chooseDialog.dismiss();
            }
        }
        }
