/*
 * Runs on its own thread from CheckOutHandler case 7 and starts RefundDishesTask for the order's
 * dishes, with 1000111 as the code it replies with on the activity handler. If building or
 * starting that task throws, the exception is only printed and no message is sent.
 */
package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.tablemanager.task.RefundDishesTask;

class TableSyncTask implements Runnable {
    final CheckOutHandler handler;

    TableSyncTask(CheckOutHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        RefundDishesTask task = null;
        try {
            task = new RefundDishesTask(
                    handler.activity.handler, 1000111,
                    handler.activity.orderId, handler.activity.orderType, handler.activity.restId,
                    handler.activity.tableNum,
                    handler.activity.dishes);
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
