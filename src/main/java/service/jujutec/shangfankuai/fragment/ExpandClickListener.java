/*
 * Click listener that switches the house button's background to the cf_dr_up drawable, then opens
 * the fragment's house spinner through showHouseSpinner.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

import service.jujutec.shangfankuai.R;

class ExpandClickListener implements View.OnClickListener {

	final CompartmentFragment fragment;

	ExpandClickListener(CompartmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.houseUpButton.setBackgroundResource(R.drawable.cf_dr_up);
		fragment.showHouseSpinner();
	}

}
