package service.jujutec.shangfankuai.fragment;

import service.jujutec.shangfankuai.zxing.view.PopupItems;

/**
 * Forwards a pick in the status popup to the fragment's selectStatus, position unchanged.
 */
class StatusSelectListener implements PopupItems.ItemClickListener {
	final TableMenuItemClickListener fragment;

	StatusSelectListener(TableMenuItemClickListener fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onItemClick(int pos) {
		fragment.fragment.selectStatus(pos);
	}
}
