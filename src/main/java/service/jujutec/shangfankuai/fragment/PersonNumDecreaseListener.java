/*
 * Lowers the guest count by one and shows it in the people field, with 1 as the floor.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;

class PersonNumDecreaseListener implements View.OnClickListener {
	final OtherFragment fragment;

	PersonNumDecreaseListener(OtherFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onClick(View arg0) {
		// The string is parsed on each click: "3" becomes "2", while "1" keeps its value and shows
		// a toast.
		if (Integer.valueOf(fragment.personNums) > 1) {
			fragment.personNums = ""
					+ (Integer.valueOf(fragment.personNums) - 1);
			fragment.peopleEdit.setText(fragment.personNums);
		} else {
			ToastUtil.makeLongText(fragment.getActivity(), "人数不能低于一个");
		}
	}
}
