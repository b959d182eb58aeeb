/*
 * Sets the arrow image to cf_dr_up, then opens the type drop-down through showHouseSpinner.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

import service.jujutec.shangfankuai.R;

class TableTypeExpandListener implements View.OnClickListener {
	final OtherFragment fragment;

	TableTypeExpandListener(OtherFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onClick(View v) {
		fragment.houseMoreImage.setBackgroundResource(R.drawable.cf_dr_up);
		fragment.showHouseSpinner();

	}
}
