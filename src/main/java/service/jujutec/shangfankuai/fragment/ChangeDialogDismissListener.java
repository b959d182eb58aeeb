/*
 * Dismiss listener for the empty-table dialog that closes it and then drops the fragment's
 * reference.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.DialogInterface;

class ChangeDialogDismissListener implements DialogInterface.OnDismissListener {

	final CompartmentFragment fragment;

	ChangeDialogDismissListener(CompartmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		fragment.emptyTableDialog.dismiss();
		// Setting the field to null afterwards marks that the fragment holds no emptyTableDialog.
		fragment.emptyTableDialog = null;
	}
}
