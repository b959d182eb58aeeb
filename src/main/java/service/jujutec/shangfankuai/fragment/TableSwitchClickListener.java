/*
 * Starts moving the current order to another table: it needs a network connection and a free table
 * already picked in TableChangeItemListener, then opens a progress dialog and runs
 * TableSwitchThread off the UI thread; otherwise a toast explains which requirement failed.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

/**
 * <p/>
 * 切换空闲桌台
 */
class TableSwitchClickListener implements View.OnClickListener {

    final AllFragment fragment;

    TableSwitchClickListener(AllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 修改桌台需要在线才行
        if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
            // An empty or null targetTableId means no free table has been picked yet.
            if (fragment.targetTableId != null && !fragment.targetTableId.isEmpty()) {
                ServiceDialogHelper.openDialog(fragment.getActivity(), "正在调桌，请稍后...");
                // The thread reads every value it sends from the fragment through this listener's
                // field.
                TableSwitchThread thread = new TableSwitchThread(this);
                thread.start();
            } else {
                ToastUtil.makeLongText(fragment.getActivity(), "请选择一个空闲桌台");
            }
        } else {
            ToastUtil.makeShortText(fragment.getActivity(), "离线状态，不支持调换桌台");
        }
    }

}
