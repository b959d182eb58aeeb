/*
 * Starts cancelling the order once the warning is confirmed. It shows a loading dialog, then
 * updates the order status on the activity's executor and reports the outcome to the activity's
 * handler as message 14 or 11.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

import service.jujutec.shangfankuai.printer.LoadingDialog;
import service.jujutec.shangfankuai.request.CanOrderHelper;

class ConfirmCancelDialogListener implements DialogInterface.OnClickListener {
    final CancelOrderClickListener cancelListener;

    ConfirmCancelDialogListener(CancelOrderClickListener cancelorderlistener) {
        super();
        this.cancelListener = cancelorderlistener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stored in tableHelper so the later cancel cases of OrderConfirmHandler2 (11, 12, 16,
        // 1000111) can dismiss it.
        cancelListener.handler.activity.tableHelper = LoadingDialog.createDialog(cancelListener.handler.activity.context);
        cancelListener.handler.activity.tableHelper.setMessage("正在取消请稍后...");
        cancelListener.handler.activity.tableHelper.show();
        // 取消订单, on the activity's executor, off the main thread
        cancelListener.handler.activity.executor.execute(new Runnable() {
            @Override
            public void run() {
                cancelListener.handler.activity.selectedIndex = CanOrderHelper.doUpdateOrderStatus(Integer.parseInt(cancelListener.handler.activity.orderId), 1, "");
                // A result of 0 moves on to case 14, the dish refund step. Any other value ends
                // with the failure toast of case 11.
                if (cancelListener.handler.activity.selectedIndex == 0) {
                    cancelListener.handler.activity.handler.sendEmptyMessage(14);
                } else {
                    cancelListener.handler.activity.handler.sendEmptyMessage(11);
                }
            }
        });
    }
}
