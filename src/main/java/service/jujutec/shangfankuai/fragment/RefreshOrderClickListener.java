/*
 * Shows the fragment's empty-table dialog if selectedTableId is set, which the grid listener does
 * on a tap; otherwise a toast asks for a table.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;

class RefreshOrderClickListener implements View.OnClickListener {

	final OtherFragment fragment;

	RefreshOrderClickListener(OtherFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void onClick(View v) {

		if (fragment.selectedTableId != null) {
			fragment.showEmptyTableDialog();
		} else {
			ToastUtil.makeShortText(fragment.getActivity(), "请选择桌台");
		}
	}

}
