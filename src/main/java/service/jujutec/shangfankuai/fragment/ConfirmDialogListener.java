/*
 * Confirm button handler that hands a LoadTablesRunnable to the fragment's executor, so QR code
 * generation and image saving run there instead of inside the click callback.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final CreateDeskNumberFragment fragment;

    ConfirmDialogListener(CreateDeskNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.executor.execute(new LoadTablesRunnable(this));
    }
}
