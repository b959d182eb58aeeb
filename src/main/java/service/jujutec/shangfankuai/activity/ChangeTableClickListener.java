/*
 * Starts a table change by remembering the current table and opening the empty-table dialog; the
 * move itself happens later in OrderConfirmHandler's 10023 branch.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.printer.LogUtils;

/**
 * 调桌按钮
 */
class ChangeTableClickListener implements View.OnClickListener {
    private final OrderConfirmHandler handler;

    ChangeTableClickListener(OrderConfirmHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // oldTableId is the table the 10023 branch frees, so it must be set before the dialog
        // opens.
        handler.orderConfirm.oldTableId = handler.orderConfirm.tableNum + "";

        LogUtils.printContent(handler.orderConfirm, "userid:"
                + handler.orderConfirm.orderUserId);
        LogUtils.printContent(handler.orderConfirm,
                "ischange:" + handler.orderConfirm.oldTableId);
        handler.orderConfirm.showEmptyTableDialog();
    }
}
