/*
 * Closes the cancel warning dialog when its negative button is pressed; the
 * CancelOrderClickListener it keeps is not otherwise used.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final CancelOrderClickListener cancelListener;

    DismissDialogListener2(CancelOrderClickListener cancelorderlistener) {
        super();
        this.cancelListener = cancelorderlistener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
