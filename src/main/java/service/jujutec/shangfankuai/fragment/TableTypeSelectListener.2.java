package service.jujutec.shangfankuai.fragment;

import service.jujutec.shangfankuai.zxing.view.PopupItems;

/**
 * Forwards a pick in the table type popup to the fragment's switchHouseSelect.
 */
class TableTypeSelectListener implements PopupItems.ItemClickListener {
	final TableMenuItemClickListener fragment;

	TableTypeSelectListener(TableMenuItemClickListener fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onItemClick(int pos) {
		fragment.fragment.switchHouseSelect(pos);
	}
}
