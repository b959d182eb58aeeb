/*
 * Click listener that closes the fragment's houseDialog, looking up the field when the click
 * happens.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {

	final CompartmentFragment fragment;

	DialogCancelClickListener(CompartmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.houseDialog.dismiss();
	}
}
