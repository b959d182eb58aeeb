/*
 * Resets the category choice: empties logBuffer, sets every popItems row's item_check to false and
 * closes chooseDialog if one is open.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

import java.util.HashMap;

class ClearCheckClickListener implements View.OnClickListener {
        final DishesManageActivity activity;

            ClearCheckClickListener( DishesManageActivity activity ) {
                this.activity = activity;
            }
         @Override
        public void onClick(View v) {
            activity.logBuffer = new StringBuffer();
            for (int i = 0; i < activity.popItems.size(); i++) {
                HashMap<String, Object> hashMap = activity.popItems.get(i);
                if ((Boolean) hashMap.get("item_check")) {
                    hashMap.put("item_check", false);
                }
                activity.popItems.set(i, hashMap);
            }
            // chooseDialog can be null, since FilterDismissListener sets it to null on dismissal,
            // so it is checked before dismissing.
            if (activity.chooseDialog != null) {
                activity.chooseDialog.dismiss();
            }
        }
        }
