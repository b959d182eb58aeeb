/*
 * Executor task for ConfirmDialogListener. generateQrCodes must run first, because the list it
 * returns is exactly what saveImages receives.
 */
package service.jujutec.shangfankuai.fragment;

import java.util.List;

class LoadTablesRunnable implements Runnable {
    final ConfirmDialogListener dialogListener;

    LoadTablesRunnable(ConfirmDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }


    @Override
    public void run() {
        List list = dialogListener.fragment.generateQrCodes();
        dialogListener.fragment.saveImages(list);
    }
}
