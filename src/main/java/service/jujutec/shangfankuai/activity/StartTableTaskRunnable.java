/*
 * Starts RefundDishesTask for the order's dishes from the executor. It passes the activity's
 * handler and 1000111 as the result code, which case 1000111 of OrderConfirmHandler2 reads.
 */
package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.tablemanager.task.RefundDishesTask;

class StartTableTaskRunnable implements Runnable {
    final OrderConfirmHandler2 handler;

    StartTableTaskRunnable(OrderConfirmHandler2 orderconfirmhandler2) {
        super();
        this.handler = orderconfirmhandler2;
    }

    @Override
    public void run() {
        RefundDishesTask task = new RefundDishesTask(
                handler.activity.handler, 1000111,
                handler.activity.orderId, handler.activity.orderType,
                handler.activity.restId, handler.activity.tableNum + "",
                handler.activity.orderDishes
        );
        task.start();// 退货
    }
}
