/*
 * When the progress dialog is dismissed, dismisses it again and then sets the fragment's
 * progressDialog reference to null.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.DialogInterface;

class ThirdDialogDismissListener implements DialogInterface.OnDismissListener {
	final OtherFragment fragment;

	ThirdDialogDismissListener(OtherFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		fragment.progressDialog.dismiss();
		fragment.progressDialog = null;
	}
}
