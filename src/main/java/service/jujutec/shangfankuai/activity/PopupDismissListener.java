/*
 * When a dialog is dismissed, this also dismisses ZJPrinterActivity's optionDialog and sets the
 * field to null. Later null checks on optionDialog then see no open dialog.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

class PopupDismissListener implements DialogInterface.OnDismissListener {
    final ZJPrinterActivity activity;

    PopupDismissListener(ZJPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.optionDialog.dismiss();
        activity.optionDialog = null;
    }
}
