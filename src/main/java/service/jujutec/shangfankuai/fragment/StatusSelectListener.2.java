package service.jujutec.shangfankuai.fragment;

import service.jujutec.shangfankuai.zxing.view.PopupItems;

/**
 * <p/>
 * 选择桌台状态
 */
class StatusSelectListener implements PopupItems.ItemClickListener {

    /**
     * Holds the menu listener; the chosen index is passed on to selectStatus.
     */
    final TableItemClickListener3 fragment;

    StatusSelectListener(TableItemClickListener3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        fragment.fragment.selectStatus(position);
    }

}
