/*
 * Sets the arrow image to cf_dr_up, then opens the status drop-down through showStatusSpinner.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

import service.jujutec.shangfankuai.R;

class TableStatusExpandListener implements View.OnClickListener {
	final OtherFragment fragment;

	TableStatusExpandListener(OtherFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onClick(View v) {
		fragment.statusMoreImage.setBackgroundResource(R.drawable.cf_dr_up);
		fragment.showStatusSpinner();

	}
}
