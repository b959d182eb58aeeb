/*
 * Records payment for the activity's order using the time OrderResultHandler stamped before
 * starting this thread. It stores the call's result in resultCode, then sends message 3 to the
 * activity's handler.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Message;

class SaveOrderThread extends Thread {
    final OrderResultHandler handler;

    SaveOrderThread(OrderResultHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.resultCode = handler.activity.addPayInfo(handler.activity.restId,
                handler.activity.orderId, "0", handler.activity.totalPrice + "", handler.orderTime);
        Message msg = new Message();
        msg.what = 3;
        handler.activity.handler.sendMessage(msg);
    }
}
