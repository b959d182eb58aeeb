package service.jujutec.shangfankuai.tablemanager;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

/**
 * In select mode this toggles the row's checkbox. Otherwise it opens the detail dialog.
 */
class DishSelectClickListener implements View.OnClickListener {
        private final int position;
          final  DishesManageActivity.DishAdapter d;
          private final DishesManageActivity.DishAdapter.ViewHolder holder;

            DishSelectClickListener( DishesManageActivity.DishAdapter d, DishesManageActivity.DishAdapter.ViewHolder holder, int position ) {
				this.d = d;
				this.holder = holder;
				this.position = position;
            }
         @Override
        public void onClick(View arg0) {
            if (d.activity.selectMode) {
                // The checkbox, the dish's ischeck flag and checkedIds are kept in step. Ids are
                // stored as String.valueOf(id), so add and remove must use the same form.
                if (holder.checkBox.isChecked()) {
                    holder.checkBox.toggle();
                    d.activity.dishes.get(position).setIscheck(false);
                    d.activity.dishAdapter.notifyDataSetChanged();
                    d.activity.checkedIds
                            .remove(String.valueOf(d.activity.dishes
                                    .get(position).getId()));
                } else {
                    holder.checkBox.toggle();
                    d.activity.dishes.get(position).setIscheck(true);
                    d.activity.dishAdapter.notifyDataSetChanged();
                    d.activity.checkedIds.add(String.valueOf(d.activity.dishes.get(
                            position).getId()));
                }
                d.activity.countText.setText("选择"
                        + d.activity.checkedIds.size());
            } else {
                d.activity.detailDialog = new Dialog(d.activity);
                Log.i("dishes", "走这里dlg1");
                if (!d.activity.detailDialog.isShowing()) {
                    // showDetailDialog counts rows from 1, hence position + 1.
                    d.activity.showDetailDialog(position + 1,
                            d.activity.detailDialog);
                }
            }

        }
        }
