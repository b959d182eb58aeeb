/*
 * Dismiss listener for the house dialog that closes it and clears the fragment's reference.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

	final CompartmentFragment fragment;

	DialogDismissListener(CompartmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		fragment.houseDialog.dismiss();
		// The reset matters because MenuItemClickListener opens a new house dialog only when
		// houseDialog is null.
		fragment.houseDialog = null;
	}

}
