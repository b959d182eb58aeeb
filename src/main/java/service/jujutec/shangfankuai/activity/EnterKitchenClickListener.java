/*
 * Submits an order in state 已确认 to the kitchen. After checking for a table and dishes, it builds
 * the print contents from uniqueDishes as they stand, shows a wait dialog and hands the server
 * updates to EnterKitchenThread, whose message 9 closes the dialog.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.ToastUtil;

/**
 * 入厨按钮
 */
class EnterKitchenClickListener implements View.OnClickListener {
    final OrderConfirmHandler handler;

    EnterKitchenClickListener(OrderConfirmHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // Needs a table and at least one dish. Only a started submission disables the button, so a
        // failed check can be retried.
        if (handler.orderConfirm.tableNum == 0) {
            ToastUtil.makeShortText(handler.orderConfirm.context,
                    "请选择用餐桌台");
        } else if (handler.orderConfirm.extraDishes.size() == 0) {
            ToastUtil.makeShortText(handler.orderConfirm.context,
                    "没有用餐信息，请点菜");
        } else {
            // 说明一下：退菜和催菜这里并不是发起请求的按钮，
            // 而是跳转到相应界面进行相关操作。但是入厨按钮时
            // 不同的，提交请求是在这里的。
            handler.orderConfirm.buildPrintContents(
                    handler.orderConfirm.orderId,
                    application.tableNum + "",
                    handler.orderConfirm.uniqueDishes,
                    handler.orderConfirm.remark);

            // The dialog opens before the thread starts, so it is already showing when message 9
            // arrives to close it.
            ServiceDialogHelper.openDialog(handler.orderConfirm, "正在入厨，请稍后...");
            new EnterKitchenThread(this).start();
            // Disabling the button keeps a second tap from starting another submission while the
            // thread runs; message 9 does not re-enable it.
            handler.orderConfirm.enterExitButton.setEnabled(false);
        }
    }
}
