/*
 * When the watched dialog is dismissed, dismisses detailDialog and sets it to null;
 * DishSelectClickListener assigns a new Dialog to it on each tap outside select mode.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.DialogInterface;

class PopupDismissListener implements DialogInterface.OnDismissListener {
        final DishesManageActivity activity;

            PopupDismissListener( DishesManageActivity activity ) {
                this.activity = activity;
            }
         @Override
        public void onDismiss(DialogInterface dialog) {
            activity.detailDialog.dismiss();
            activity.detailDialog = null;
        }
        }
