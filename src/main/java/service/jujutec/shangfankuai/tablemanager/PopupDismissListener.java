package service.jujutec.shangfankuai.tablemanager;

import android.content.DialogInterface;

/**
 * Closes detailDialog and nulls it, so the next use builds a new dialog.
 */
class PopupDismissListener implements DialogInterface.OnDismissListener {
        final DishesManageActivity c;

            PopupDismissListener( DishesManageActivity c ) {
                this.c = c;
            }
         @Override
        public void onDismiss(DialogInterface dialog) {
            c.detailDialog.dismiss();
            c.detailDialog = null;
        }
        }
