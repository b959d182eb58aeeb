/*
 * When the watched dialog is dismissed, dismisses the activity's pictureDialog and sets the field
 * to null, so code reading pictureDialog afterwards has to allow for null.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnDismissListener {
        final DishesManageActivity activity;

            ConfirmDismissListener( DishesManageActivity activity ) {
                this.activity = activity;
            }
         @Override
        public void onDismiss(DialogInterface dialog) {
            activity.pictureDialog.dismiss(); 
            activity.pictureDialog = null;
        }
        }
