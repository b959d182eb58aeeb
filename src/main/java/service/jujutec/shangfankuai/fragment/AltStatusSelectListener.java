/*
 * Passes the position picked in the alternate status popup straight to the owning fragment's
 * selectStatus, reaching the fragment through the menu listener that built it.
 */
package service.jujutec.shangfankuai.fragment;

import service.jujutec.shangfankuai.zxing.view.PopupItems;

class AltStatusSelectListener implements PopupItems.ItemClickListener {
	final TableMenuItemClickListener parent;

	AltStatusSelectListener(TableMenuItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(int pos) {
		parent.fragment.selectStatus(pos);
	}
}
