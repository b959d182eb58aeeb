package service.jujutec.shangfankuai.tablemanager;

import android.content.DialogInterface;

/**
 * Closes deleteDialog and nulls it, so the next use builds a new dialog.
 */
class ItemDialogDismissListener implements DialogInterface.OnDismissListener {
        final  DishesManageActivity.DishAdapter d;

            ItemDialogDismissListener( DishesManageActivity.DishAdapter d ) {
				this.d = d;
            }
         @Override
        public void onDismiss(DialogInterface dialog) {
            d.deleteDialog.dismiss();
            d.deleteDialog = null;
        }
        }
