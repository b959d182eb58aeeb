/*
 * Table-change button handler: it opens the fragment's empty-table dialog when a table is
 * selected, and otherwise only shows a toast.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;

class TableActionClickListener implements View.OnClickListener {
    final AllFragment fragment;

    TableActionClickListener(AllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.selectedTableId != null) {
            fragment.showEmptyTableDialog();
        } else {
            ToastUtil.makeShortText(fragment.getActivity(), "\u8bf7\u9009\u62e9\u684c\u53f0");
        }

    }
}
