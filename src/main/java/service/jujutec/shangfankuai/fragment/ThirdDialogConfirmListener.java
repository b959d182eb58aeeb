/*
 * Confirm button of the progress dialog; like cancel, it only dismisses the dialog and does
 * nothing else.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

class ThirdDialogConfirmListener implements View.OnClickListener {
	final OtherFragment fragment;

	ThirdDialogConfirmListener(OtherFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onClick(View v) {
		fragment.progressDialog.dismiss();
	}
}
