/*
 * Opens the fragment's empty-table dialog when a hall table is selected, and otherwise shows a
 * short "choose a table" toast; all state comes from the HallFragment passed to the constructor.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;

class HallActionClickListener implements View.OnClickListener {
    final HallFragment hallFragment;

    HallActionClickListener(HallFragment hallFragment) {
        this.hallFragment = hallFragment;
    }

    public void onClick(View v) {
        // selectedTableId non-null is the table-selected check shared by the hall buttons.
        if (hallFragment.selectedTableId != null) {
            hallFragment.showEmptyTableDialog();
        } else {
            ToastUtil.makeShortText(hallFragment.getActivity(), "请选择桌台");
        }
    }
}
