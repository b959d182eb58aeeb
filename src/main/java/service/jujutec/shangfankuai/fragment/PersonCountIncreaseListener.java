/*
 * Click listener that raises the person count by one, with no upper limit.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

class PersonCountIncreaseListener implements View.OnClickListener {

	final CompartmentFragment fragment;

	PersonCountIncreaseListener(CompartmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		int i = Integer.valueOf(fragment.personNums);
		i++;
		// The count lives as a string in personNums and is mirrored into peopleEdit; for example,
		// "3" becomes "4".
		fragment.personNums = i + "";
		fragment.peopleEdit.setText(fragment.personNums);
	}
}
