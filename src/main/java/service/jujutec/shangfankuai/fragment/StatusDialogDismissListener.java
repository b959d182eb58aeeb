/*
 * When the table dialog is dismissed, clears the fragment's tableDialog reference. The menu's
 * position 0 opens a new detail dialog only while that field is null.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.DialogInterface;

class StatusDialogDismissListener implements DialogInterface.OnDismissListener {
	final OtherFragment fragment;

	StatusDialogDismissListener(OtherFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		fragment.tableDialog.dismiss();
		fragment.tableDialog = null;
	}
}
