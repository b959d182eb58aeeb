/*
 * Raises the guest count, held as the string personNums, by one (for example "3" becomes "4") and
 * writes it to the people field; no upper limit is checked.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

class PersonNumIncreaseListener implements View.OnClickListener {
	final OtherFragment fragment;

	PersonNumIncreaseListener(OtherFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onClick(View arg0) {
		fragment.personNums = ""
				+ (Integer.valueOf(fragment.personNums) + 1);
		fragment.peopleEdit.setText(fragment.personNums);
	}
}
