package service.jujutec.shangfankuai.fragment;

import android.view.View;

class PreOrderFilterClickListener implements View.OnClickListener {

	final PreOrderFragment fragment;

	PreOrderFilterClickListener(PreOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void onClick(View v) {

		// The view id doubles as an index. Id 0 means no filter, and id n filters on n - 1; for
		// example, id 2 gives "1". The same id indexes filterList.
		if (v.getId() == 0) {
			fragment.takeoutFilter = "";
		} else {
			fragment.takeoutFilter = v.getId() - 1 + "";
		}

		fragment.spinner.setText(fragment.filterList.get(v.getId()));
		// Another filter starts again from its first page, which replaces the list shown.
		fragment.pageIndex = 1;
		fragment.LoadDate();

		fragment.popupWindow.dismiss();

	}
}
