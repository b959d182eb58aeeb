package service.jujutec.shangfankuai.fragment;

import service.jujutec.shangfankuai.zxing.view.PopupItems;

/**
 * Passes the chosen popup index to the fragment's house-name display. Built either by
 * CompartmentFragment's menu (MenuItemClickListener) or by OtherFragment's menu
 * (TableMenuItemClickListener); only the holder that was passed in is set.
 */
class TableTypeSelectListener implements PopupItems.ItemClickListener {

	final MenuItemClickListener parent;
	final TableMenuItemClickListener fragment;

	TableTypeSelectListener(MenuItemClickListener parent) {
		this.parent = parent;
		this.fragment = null;
	}

	TableTypeSelectListener(TableMenuItemClickListener fragment2) {
		this.parent = null;
		fragment = fragment2;
	}

	@Override
	public void onItemClick(int pos) {
		if (parent != null) {
			parent.fragment.showHouseName(pos);
		} else {
			fragment.fragment.selectHouse(pos);
		}
	}
}
