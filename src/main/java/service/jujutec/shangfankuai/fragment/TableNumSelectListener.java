/*
 * Popup item listener that passes the chosen index to showStatusName on the outer menu listener's
 * fragment.
 */
package service.jujutec.shangfankuai.fragment;

import service.jujutec.shangfankuai.zxing.view.PopupItems;

class TableNumSelectListener implements PopupItems.ItemClickListener {

	final MenuItemClickListener parent;

	TableNumSelectListener(MenuItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(int pos) {
		parent.fragment.showStatusName(pos);
	}
}
