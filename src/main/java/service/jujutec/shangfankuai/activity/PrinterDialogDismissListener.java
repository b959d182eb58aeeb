/*
 * When the watched dialog closes, dismisses the font size dialog and sets
 * PrinterActivity.fontSizeDialog to null, so later null checks treat it as closed.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

class PrinterDialogDismissListener implements DialogInterface.OnDismissListener {
    final PrinterActivity activity;

    PrinterDialogDismissListener(PrinterActivity printeractivity) {
        activity = printeractivity;
    }

    public void onDismiss(DialogInterface dialoginterface) {
        activity.fontSizeDialog.dismiss();
        activity.fontSizeDialog = null;
    }
}
