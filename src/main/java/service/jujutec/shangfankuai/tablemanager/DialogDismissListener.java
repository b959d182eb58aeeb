/*
 * When the dialog is dismissed, also dismisses the activity's popupDialog and clears its
 * reference.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    DialogDismissListener(NextOrderDishesActivity activity) {
        this.activity = activity;
    }

    final NextOrderDishesActivity activity;

    public void onDismiss(DialogInterface dialog) {
        activity.popupDialog.dismiss();
        // The null lets other code treat popupDialog as not open.
        activity.popupDialog = null;
    }
}
