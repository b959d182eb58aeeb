/*
 * Popup item listener that forwards the chosen status index to showStatusName on the outer menu
 * listener's fragment.
 */
package service.jujutec.shangfankuai.fragment;

import service.jujutec.shangfankuai.zxing.view.PopupItems;

class TableStatusSelectListener implements PopupItems.ItemClickListener {

	final MenuItemClickListener parent;

	TableStatusSelectListener(MenuItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(int pos) {
		parent.fragment.showStatusName(pos);
	}
}
