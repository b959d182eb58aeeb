/*
 * Handles the negative button of the cancel-order prompt by dismissing the dialog only; the order
 * is left untouched.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener{
	final PreorderAdapter.CancelOrderListener owner;

	CancelDismissListener(PreorderAdapter.CancelOrderListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
