/*
 * Updates the order's state on a background thread with the arguments "2" and "1". It stores the
 * result in resultFlag and then posts what 11, which leads to OrderConfirm.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

class OrderStatusThread extends Thread {

   final OrderResultHandler3 handler;

   OrderStatusThread(OrderResultHandler3 handler) {
      super();
      this.handler = handler;
   }

   public void run() {
      handler.activity.resultFlag = handler.activity.updateOrderState(handler.activity.orderId,
            "2", "1");
      Message msg = new Message();
      msg.what = 11;
      handler.activity.uiHandler.sendMessage(msg);
   }
}
