package service.jujutec.shangfankuai.tablemanager;

import android.content.DialogInterface;

/**
 * Nulls chooseDialog so that the null checks elsewhere see it as closed.
 */
class FilterDismissListener implements DialogInterface.OnDismissListener {
        final DishesManageActivity c;

            FilterDismissListener( DishesManageActivity c ) {
                this.c = c;
            }
         @Override
        public void onDismiss(DialogInterface dialog) {
            c.chooseDialog.dismiss();
            c.chooseDialog = null;
        }
        }
