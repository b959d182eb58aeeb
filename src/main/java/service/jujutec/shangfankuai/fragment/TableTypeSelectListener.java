package service.jujutec.shangfankuai.fragment;

import service.jujutec.shangfankuai.zxing.view.PopupItems;

/**
 * Passes the chosen popup index to the fragment's house-name display.
 */
class TableTypeSelectListener implements PopupItems.ItemClickListener {

	final MenuItemClickListener parent;

	TableTypeSelectListener(MenuItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(int pos) {
		parent.fragment.showHouseName(pos);
	}
}
