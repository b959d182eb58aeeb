/*
 * When the dialog is dismissed, tableDialogView is also dismissed and set to null, and
 * HallMessageHandler checks that field for null before dismissing it.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.DialogInterface;

class HallDismissListener implements DialogInterface.OnDismissListener {
    final HallFragment hall;

    HallDismissListener(HallFragment hallFragment) {
        this.hall = hallFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        hall.tableDialogView.dismiss();
        hall.tableDialogView = null;
    }
}
