/*
 * Dialog button handler that only dismisses its dialog, whichever button was pressed, and does not
 * touch CreateDeskNumberFragment.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final CreateDeskNumberFragment fragment;

    DismissDialogListener(CreateDeskNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
