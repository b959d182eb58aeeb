/*
 * Forwards a pick in the house-type popup to the fragment's showHouseItem, reaching the fragment
 * through the parent HallItemClickListener's hall field.
 */
package service.jujutec.shangfankuai.fragment;

import service.jujutec.shangfankuai.zxing.view.PopupItems;

class TableOptionListener1 implements PopupItems.ItemClickListener {

    final HallItemClickListener parent ;
    TableOptionListener1(HallItemClickListener hallItemClickListener) {
        this.parent = hallItemClickListener;
    }

    @Override
    public void onItemClick(int position) {
        parent.hall.showHouseItem(position);
    }

}
