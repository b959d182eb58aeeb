package service.jujutec.shangfankuai.tablemanager;

import android.content.DialogInterface;

/**
 * Closes pictureDialog and nulls it, so the next use builds a new dialog.
 */
class ConfirmDismissListener implements DialogInterface.OnDismissListener {
        final DishesManageActivity c;

            ConfirmDismissListener( DishesManageActivity c ) {
                this.c = c;
            }
         @Override
        public void onDismiss(DialogInterface dialog) {
            c.pictureDialog.dismiss(); 
            c.pictureDialog = null;
        }
        }
