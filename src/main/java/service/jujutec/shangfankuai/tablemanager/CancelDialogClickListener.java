/*
 * Closes the adapter's deleteDialog when the bound view is clicked, reading the field at click
 * time so it acts on whichever dialog is current then.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
        final  DishesManageActivity.DishAdapter adapter;

            CancelDialogClickListener( DishesManageActivity.DishAdapter adapter ) {
				this.adapter = adapter;
            }
         @Override
        public void onClick(View v) {
            adapter.deleteDialog.dismiss();
        }
        }
