/*
 * Dismiss listener for the table item dialog that closes it and drops the fragment's reference.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.DialogInterface;

class ItemDialogDismissListener implements DialogInterface.OnDismissListener {

	final CompartmentFragment fragment;

	ItemDialogDismissListener(CompartmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		fragment.tableDialog.dismiss();
		// Clearing the field marks that no table item dialog is held.
		fragment.tableDialog = null;
	}
}
