/*
 * Submits an order in state 已点餐 to the kitchen. It checks for a table and dishes, merges dishes
 * and refreshes the book list, and builds the print contents. It then shows a wait dialog and runs
 * KitchenThread2, whose message 9 closes the dialog.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.ToastUtil;

/**
 * 入厨按钮
 */
class KitchenClickListener3 implements View.OnClickListener {
    /**
     * Same checks as EnterKitchenClickListener, but the dishes are merged and the book list
     * refreshed before buildPrintContents.
     */
    final OrderConfirmHandler handler;

    KitchenClickListener3(OrderConfirmHandler handler) {
        this.handler = handler;
    }

    /**
     * A missing table (tableNum 0) or an empty extraDishes only shows a toast and leaves the
     * button enabled.
     */
    @Override
    public void onClick(View v) {
        // 点击入厨
        if (handler.orderConfirm.tableNum == 0) {
            ToastUtil.makeShortText(handler.orderConfirm.context,
                    "请选择用餐桌台");
        } else if (handler.orderConfirm.extraDishes.size() == 0) {
            ToastUtil.makeShortText(handler.orderConfirm.context,
                    "没有用餐信息，请点菜");
        } else {
            // uniqueDishes must be current before buildPrintContents uses it.
            handler.orderConfirm.mergeDishes();
            handler.orderConfirm.getBookList();
            handler.orderConfirm.buildPrintContents(
                    handler.orderConfirm.orderId,
                    application.tableNum + "",
                    handler.orderConfirm.uniqueDishes,
                    handler.orderConfirm.remark);

            // The dialog opens before the thread starts and is closed in message 9.
            ServiceDialogHelper.openDialog(handler.orderConfirm, "正在入厨，请稍后...");
            new KitchenThread2(this).start();
            // The button stays disabled after message 9 in either outcome.
            handler.orderConfirm.enterExitButton.setEnabled(false);
        }
    }
}
