/*
 * When the house dialog is dismissed, dismisses it again and sets the fragment's houseDialog
 * reference to null.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.DialogInterface;

class TableTypeDialogDismissListener implements DialogInterface.OnDismissListener {
	final OtherFragment fragment;

	TableTypeDialogDismissListener(OtherFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		fragment.houseDialog.dismiss();
		fragment.houseDialog = null;
	}
}
