/*
 * Shows a warning dialog before a settled order is cancelled. OrderConfirmHandler2 attaches this
 * listener only when the order type is 4, and the dialog's buttons either start the cancel or just
 * dismiss.
 */
package service.jujutec.shangfankuai.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;

class CancelOrderClickListener implements View.OnClickListener {
    final OrderConfirmHandler2 handler;

    CancelOrderClickListener(OrderConfirmHandler2 orderconfirmhandler2) {
        super();
        this.handler = orderconfirmhandler2;
    }

    @SuppressLint({"NewApi"})
    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(handler.activity.context, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("警告！");
        builder.setMessage("取消已结账的订单将会还原本次交易");
        // ConfirmCancelDialogListener carries out the cancel itself.
        builder.setPositiveButton("确定", new ConfirmCancelDialogListener(this));
        builder.setNegativeButton("取消", new DismissDialogListener2(this));
        builder.show();
    }
}
