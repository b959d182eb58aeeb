/*
 * Forwards a pick in the status popup, position unchanged, to the fragment's showStatusItem
 * through the parent HallItemClickListener's hall field.
 */
package service.jujutec.shangfankuai.fragment;

import service.jujutec.shangfankuai.zxing.view.PopupItems;

class TableOptionListener2 implements PopupItems.ItemClickListener {

    final HallItemClickListener parent ;
    TableOptionListener2(HallItemClickListener hallItemClickListener) {
        this.parent = hallItemClickListener;
    }

    @Override
    public void onItemClick(int position) {

        parent.hall.showStatusItem(position);
    }

}
