/*
 * Background thread that records a payment for the order through addPayment, passing total as a
 * string and the owner's orderTime. It keeps the result in resultFlag and posts message 333 to
 * uiHandler.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

class OrderSubmitThread2 extends Thread {

    final OrderResultHandler3 owner;

    OrderSubmitThread2(OrderResultHandler3 orderresulthandler3) {
        owner = orderresulthandler3;
    }

    @Override
    public void run() {
        owner.activity.resultFlag = owner.activity.addPayment(owner.activity.restId, owner.activity.orderId, "0", (new StringBuilder(String.valueOf(owner.activity.total))).toString(), owner.orderTime);
        Message message = new Message();
        message.what = 333;
        owner.activity.uiHandler.sendMessage(message);
    }
}
