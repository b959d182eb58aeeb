/*
 * Cancel button of the progress dialog; it only dismisses the dialog and does not null
 * progressDialog.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

class ThirdDialogCancelListener implements View.OnClickListener {
	final OtherFragment fragment;

	ThirdDialogCancelListener(OtherFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onClick(View v) {
		fragment.progressDialog.dismiss();
	}
}
