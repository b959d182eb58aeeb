/*
 * Runs loadOrderInfo for the activity's current orderId on the executor, where case 22 of
 * OrderConfirmHandler2 submits it.
 */
package service.jujutec.shangfankuai.activity;

class RefreshOrderRunnable implements Runnable {
    final OrderConfirmHandler2 handler;

    RefreshOrderRunnable(OrderConfirmHandler2 orderconfirmhandler2) {
        super();
        this.handler = orderconfirmhandler2;
    }

    @Override
    public void run() {
        handler.activity.loadOrderInfo(handler.activity.orderId);
    }
}
