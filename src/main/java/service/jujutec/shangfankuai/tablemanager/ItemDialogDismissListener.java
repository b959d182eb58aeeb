/*
 * When the watched dialog is dismissed, dismisses the adapter's deleteDialog and sets the field to
 * null, so any later reader of deleteDialog has to allow for null.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.DialogInterface;

class ItemDialogDismissListener implements DialogInterface.OnDismissListener {
        final  DishesManageActivity.DishAdapter adapter;

            ItemDialogDismissListener( DishesManageActivity.DishAdapter adapter ) {
				this.adapter = adapter;
            }
         @Override
        public void onDismiss(DialogInterface dialog) {
            adapter.deleteDialog.dismiss();
            adapter.deleteDialog = null;
        }
        }
