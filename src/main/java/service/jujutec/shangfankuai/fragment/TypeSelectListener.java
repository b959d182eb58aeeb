/*
 * Passes the position picked in the area-type drop-down to the fragment's selectHouse, reaching it
 * through the TableItemClickListener3 that built the popup.
 */
package service.jujutec.shangfankuai.fragment;

import service.jujutec.shangfankuai.zxing.view.PopupItems;

/**
 * <p/>
 * 选择桌台类别
 */
class TypeSelectListener implements PopupItems.ItemClickListener {

    final TableItemClickListener3 parent;

    TypeSelectListener(TableItemClickListener3 parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(int position) {
        parent.fragment.selectHouse(position);
    }

}
