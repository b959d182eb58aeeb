/*
 * Forwards the position picked in the second status drop-down to the fragment's selectAltStatus,
 * reaching the fragment through the TableItemClickListener3 that built the popup.
 */
package service.jujutec.shangfankuai.fragment;

import service.jujutec.shangfankuai.zxing.view.PopupItems;

/**
 * <p/>
 * 选择桌台状态
 */
class CountSelectListener implements PopupItems.ItemClickListener {

    final TableItemClickListener3 parent;

    CountSelectListener(TableItemClickListener3 parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(int position) {
        parent.fragment.selectAltStatus(position);
    }

}
