package service.jujutec.shangfankuai.fragment;

import service.jujutec.shangfankuai.zxing.view.PopupItems;

/**
 * Behaves like StatusSelectListener, but is attached to the tag popup.
 */
class AltStatusSelectListener implements PopupItems.ItemClickListener {
	final TableMenuItemClickListener fragment;

	AltStatusSelectListener(TableMenuItemClickListener fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onItemClick(int pos) {
		fragment.fragment.selectStatus(pos);
	}
}
