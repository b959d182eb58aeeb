/*
 * Click listener that lowers the person count by one, never going below one.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;

class PersonCountDecreaseListener implements View.OnClickListener {

	final CompartmentFragment fragment;

	PersonCountDecreaseListener(CompartmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		// personNums must parse as an integer. For example, "2" becomes "1", while "1" stays "1"
		// and a toast is shown.
		if (Integer.valueOf(fragment.personNums) > 1) {
			int i = Integer.valueOf(fragment.personNums);
			i--;
			fragment.personNums = i + "";
			fragment.peopleEdit.setText(fragment.personNums);
		} else {
			ToastUtil.makeLongText(fragment.getActivity(), "人数不能低于一个");
		}
	}

}
