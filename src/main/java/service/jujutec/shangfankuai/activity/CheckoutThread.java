/*
 * Runs the checkout request on a background thread. The adapter's current list is put in front of
 * dishList, buildDishSummary runs over it, and then modifyDishOrderAndPrint is called with the
 * activity's ids, prices and table. The result goes into resultFlag, and what 3 is posted to
 * uiHandler.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

class CheckoutThread extends Thread {

   final CheckoutClickListener listener;

   CheckoutThread(CheckoutClickListener listener) {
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

      // The message goes out only after resultFlag is written, so the what 3 branch reads this
      // call's result.
      Message msg = new Message();
      msg.what = 3;
      listener.host.activity.uiHandler.sendMessage(msg);
   }
}
