/*
 * Runs the pre-order update for a refund off the UI thread, then posts what 0 to uiHandler so that
 * RefundResultHandler shows the result.
 */
package service.jujutec.shangfankuai.activity;

/**
 * 退菜请求Runnable
 *
 */
class RefundRequestRunnable implements Runnable {

    final RefundResultHandler refundHandler;

    RefundRequestRunnable(RefundResultHandler handler) {

        this.refundHandler = handler;
    }

    @Override
    public void run() {
        // The new amount is less minus total, as text: less "100" and total 42.5 give "57.5". A
        // null or non-numeric less throws before anything is sent.
        refundHandler.activity.modPreOrderType2(refundHandler.activity.restId, refundHandler.activity.orderId,
                new StringBuilder(String.valueOf(Double.parseDouble(refundHandler.activity.less)
                        - refundHandler.activity.total)).toString());
        refundHandler.activity.uiHandler.sendEmptyMessage(0);
    }
}
