/*
 * Handles a tap on a dish row in one of two modes. In select mode it toggles the row's check box
 * and mirrors the new state into the dish's ischeck flag and into checkedIds, which holds dish ids
 * as strings. It then refreshes the list and updates countText. Outside select mode it creates a
 * fresh detailDialog and opens the detail view for that dish.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

class DishSelectClickListener implements View.OnClickListener {
        private final int position;
          final  DishesManageActivity.DishAdapter adapter;
          private final DishesManageActivity.DishAdapter.ViewHolder holder;

            DishSelectClickListener( DishesManageActivity.DishAdapter adapter, DishesManageActivity.DishAdapter.ViewHolder holder, int position ) {
				this.adapter = adapter;
				this.holder = holder;
				this.position = position;
            }
         @Override
        public void onClick(View arg0) {
            if (adapter.activity.selectMode) {
                if (holder.checkBox.isChecked()) {
                    holder.checkBox.toggle();
                    adapter.activity.dishes.get(position).setIscheck(false);
                    adapter.activity.dishAdapter.notifyDataSetChanged();
                    // The id is removed as a string value, matching how it was added below.
                    adapter.activity.checkedIds
                            .remove(String.valueOf(adapter.activity.dishes
                                    .get(position).getId()));
                } else {
                    holder.checkBox.toggle();
                    adapter.activity.dishes.get(position).setIscheck(true);
                    adapter.activity.dishAdapter.notifyDataSetChanged();
                    adapter.activity.checkedIds.add(String.valueOf(adapter.activity.dishes.get(
                            position).getId()));
                }
                // Shows the number of checked ids, e.g. "选择3" after three rows are checked.
                adapter.activity.countText.setText("选择"
                        + adapter.activity.checkedIds.size());
            } else {
                // A new Dialog replaces detailDialog on every tap outside select mode.
                adapter.activity.detailDialog = new Dialog(adapter.activity);
                Log.i("dishes", "走这里dlg1");
                if (!adapter.activity.detailDialog.isShowing()) {
                    // Passes position + 1, so row 0 is sent as 1.
                    adapter.activity.showDetailDialog(position + 1,
                            adapter.activity.detailDialog);
                }
            }

        }
        }
