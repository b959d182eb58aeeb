/*
 * Click listener that closes the fragment's emptyTableDialog, reading the field at click time
 * rather than holding its own reference.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

class ChangeDialogCancelListener implements View.OnClickListener {

	final CompartmentFragment fragment;

	ChangeDialogCancelListener(CompartmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.emptyTableDialog.dismiss();
	}
}
