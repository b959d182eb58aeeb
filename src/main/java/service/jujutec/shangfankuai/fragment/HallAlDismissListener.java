/*
 * When the dialog is dismissed, this calls dismiss on the fragment's tableDialog again and then
 * sets the field to null. After that the fragment no longer holds a reference to the dialog.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.DialogInterface;

class HallAlDismissListener implements DialogInterface.OnDismissListener {
    final HallFragment hallFragment;

    HallAlDismissListener(HallFragment hallfragment) {
        hallFragment = hallfragment;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface) {
        hallFragment.tableDialog.dismiss();
        hallFragment.tableDialog = null;
    }
}
