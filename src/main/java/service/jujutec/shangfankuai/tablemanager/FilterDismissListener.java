/*
 * When the watched dialog is dismissed, dismisses chooseDialog and sets it to null, which the null
 * checks in ClearCheckClickListener and SyncClickListener allow for.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.DialogInterface;

class FilterDismissListener implements DialogInterface.OnDismissListener {
        final DishesManageActivity activity;

            FilterDismissListener( DishesManageActivity activity ) {
                this.activity = activity;
            }
         @Override
        public void onDismiss(DialogInterface dialog) {
            activity.chooseDialog.dismiss();
            activity.chooseDialog = null;
        }
        }
