package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

/**
 * Closes the delete confirmation without sending a request.
 */
class CancelDialogClickListener implements View.OnClickListener {
        final  DishesManageActivity.DishAdapter d;

            CancelDialogClickListener( DishesManageActivity.DishAdapter d ) {
				this.d = d;
            }
         @Override
        public void onClick(View v) {
            d.deleteDialog.dismiss();
        }
        }
