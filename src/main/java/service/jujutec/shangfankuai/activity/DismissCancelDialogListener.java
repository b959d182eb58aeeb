/*
 * Negative-button handler for the cancel-order dialog. It dismisses the dialog without changing
 * the order or starting any request.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

class DismissCancelDialogListener implements DialogInterface.OnClickListener {
	final CancelOrderClickListener2 listener;

	DismissCancelDialogListener(CancelOrderClickListener2 listener) {
		this.listener = listener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
