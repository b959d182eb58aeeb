/*
 * Background thread that sets the order's state through updateOrderState with the arguments "3"
 * and "1", keeps the result in resultFlag and posts message 22 to uiHandler.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

class StatusUpdateThread extends Thread {

    final OrderResultHandler3 owner;

    StatusUpdateThread(OrderResultHandler3 orderresulthandler3) {
        owner = orderresulthandler3;
    }

    @Override
    public void run() {
        owner.activity.resultFlag = owner.activity.updateOrderState(owner.activity.orderId, "3", "1");
        Message message = new Message();
        message.what = 22;
        owner.activity.uiHandler.sendMessage(message);
    }
}
