/*
 * When the dialog is dismissed, this dismisses the fragment's emptyTableDialog again and then sets
 * the field to null, so the fragment drops its reference.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.DialogInterface;

class HallAzDismissListener implements DialogInterface.OnDismissListener {
    final HallFragment hallFragment;

    HallAzDismissListener(HallFragment hallfragment) {
        hallFragment = hallfragment;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface) {
        hallFragment.emptyTableDialog.dismiss();
        hallFragment.emptyTableDialog = null;
    }
}
