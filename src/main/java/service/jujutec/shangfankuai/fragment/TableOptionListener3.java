/*
 * Forwards a pick in the popup filled from dishIds to the fragment's showStatusItem, the method
 * TableOptionListener2 also calls, through the parent listener.
 */
package service.jujutec.shangfankuai.fragment;

import service.jujutec.shangfankuai.zxing.view.PopupItems;

class TableOptionListener3 implements PopupItems.ItemClickListener {

    final HallItemClickListener parent ;
    TableOptionListener3(HallItemClickListener hallItemClickListener) {
        this.parent = hallItemClickListener;
    }

    @Override
    public void onItemClick(int position) {
        parent.hall.showStatusItem(position);
    }
}
