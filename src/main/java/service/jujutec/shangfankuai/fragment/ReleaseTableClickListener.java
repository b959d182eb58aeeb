/*
 * Click handler for releasing a table. When a table has already been tapped (selectedTableId
 * non-null), it asks the fragment to show its empty-table dialog; otherwise it shows a toast
 * asking for a selection.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;

class ReleaseTableClickListener implements View.OnClickListener {
    final CompartmentFragment fragment;

    ReleaseTableClickListener(CompartmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.selectedTableId != null) {
            fragment.showEmptyTableDialog();
        } else {
            ToastUtil.makeShortText(fragment.getActivity(), "请选择桌台");
        }
    }
}
