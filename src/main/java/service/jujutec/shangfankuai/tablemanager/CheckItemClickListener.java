/*
 * Handles a tap in the category pick list held in activity.popItems as a single choice. It clears
 * every row's item_check flag, sets the tapped row's flag, then rebuilds logBuffer from the
 * checked rows' item_text and refreshes popAdapter.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class CheckItemClickListener implements AdapterView.OnItemClickListener {
        final DishesManageActivity activity;

            CheckItemClickListener( DishesManageActivity activity ) {
                this.activity = activity;
            }
         @Override
        public void onItemClick(AdapterView<?> arg0, View view, int arg2,
                                long arg3) {
            HashMap<String, Object> hashMap = activity.popItems.get(arg2);
            for (int i = 0; i < activity.popItems.size(); i++) {
                // Clearing every row first keeps at most one row checked; the tapped row's map is
                // among those cleared.
                HashMap<String, Object> temp = activity.popItems.get(i);
                temp.put("item_check", false);
            }
            if ((Boolean) hashMap.get("item_check")) {
                hashMap.put("item_check", false);

            } else {
                hashMap.put("item_check", true);

            }
            activity.popItems.set(arg2, hashMap);
            // logBuffer starts empty each time, so it holds only the checked row's item_text, or
            // nothing if no row is checked.
            activity.logBuffer = new StringBuffer();
            for (int i = 0; i < activity.popItems.size(); i++) {
                HashMap<String, Object> map = activity.popItems.get(i);
                if ((Boolean) map.get("item_check")) {
                    activity.logBuffer.append(map.get("item_text"));
                }
            }
            activity.popAdapter.notifyDataSetChanged();
        }
        }
