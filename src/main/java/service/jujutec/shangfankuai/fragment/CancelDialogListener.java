/*
 * Dialog button handler that dismisses the dialog it belongs to, whichever button was pressed, and
 * leaves CreateDeskNumberFragment untouched.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final CreateDeskNumberFragment fragment;

    CancelDialogListener(CreateDeskNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
