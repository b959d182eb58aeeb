/*
 * Click handler that closes the fragment's table dialog; it only dismisses it and does not clear
 * the tableDialog reference.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
	final OtherFragment fragment;

	CancelDialogClickListener(OtherFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onClick(View v) {
		fragment.tableDialog.dismiss();
	}
}
