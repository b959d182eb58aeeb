/*
 * Sends the order update off the UI thread. The adapter's list is put in front of dishList and
 * buildDishSummary runs over it. Then modifyDishOrderAndPrint is called with the activity's ids,
 * prices and table. The result goes into resultFlag before what 1 is posted, so the handler's
 * order branch reads this call's outcome.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

class PlaceOrderThread extends Thread {

   final PlaceOrderClickListener listener;

   PlaceOrderThread(PlaceOrderClickListener listener) {
      super();
      this.listener = listener;
   }

   public void run() {
      listener.host.activity.dishList
            .addAll(0, listener.host.activity.dishAdapter.getList());
      listener.host.activity.buildDishSummary(listener.host.activity.dishList);
      // priceSum fills both price arguments, with 0.0 between them, and orderType and tableNum are
      // sent as text.
      listener.host.activity.resultFlag = listener.host.activity
            .modifyDishOrderAndPrint(
                  listener.host.activity.dishOrderId,
                  listener.host.activity.restId,
                  listener.host.activity.orderId,
                  listener.host.activity.dishIdsBuffer.toString(),
                  listener.host.activity.priceSum, 0.0, listener.host.activity.priceSum,
                  listener.host.activity.orderType + "",
                  listener.host.activity.totalPrice,
                  listener.host.activity.tableNum + "");

      Message msg = new Message();
      msg.what = 1;
      listener.host.activity.uiHandler.sendMessage(msg);
   }
}
