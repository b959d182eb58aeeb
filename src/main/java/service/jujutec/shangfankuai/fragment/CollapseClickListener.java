/*
 * Click listener that switches the status button's background to the cf_dr_up drawable, then opens
 * the fragment's status spinner through showStatusSpinner.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

import service.jujutec.shangfankuai.R;

class CollapseClickListener implements View.OnClickListener {

	final CompartmentFragment fragment;

	CollapseClickListener(CompartmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.statusUpButton.setBackgroundResource(R.drawable.cf_dr_up);
		fragment.showStatusSpinner();
	}
}
