package service.jujutec.shangfankuai.fragment;

import service.jujutec.shangfankuai.zxing.view.PopupItems;

/**
 * Forwards a pick in the status popup to the fragment's selectStatus, position unchanged. Built
 * either by OtherFragment's menu (TableMenuItemClickListener) or by AllFragment's menu
 * (TableItemClickListener3); only the holder that was passed in is set.
 */
class StatusSelectListener implements PopupItems.ItemClickListener {
	final TableMenuItemClickListener fragment;
	final TableItemClickListener3 menuListener;

	StatusSelectListener(TableMenuItemClickListener fragment2) {
		fragment = fragment2;
		menuListener = null;
	}

	StatusSelectListener(TableItemClickListener3 fragment) {
		this.fragment = null;
		this.menuListener = fragment;
	}

	@Override
	public void onItemClick(int pos) {
		if (fragment != null) {
			fragment.fragment.selectStatus(pos);
		} else {
			menuListener.fragment.selectStatus(pos);
		}
	}
}
