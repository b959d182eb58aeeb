package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

/**
 * Closes the filter popup if open and shows a progress dialog. DishesHandler closes that dialog on
 * 10002 or on the last 10012.
 */
class SyncClickListener implements View.OnClickListener {
        final DishesManageActivity c;

            SyncClickListener( DishesManageActivity c ) {
                this.c = c;
            }
         @Override
        public void onClick(View arg0) {
            if (c.chooseDialog != null) {
                c.chooseDialog.dismiss();
            }
            ServiceDialogHelper.openDialog(c, "正在同步信息...");
        }
        }
