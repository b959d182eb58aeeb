/*
 * Background load for the pay screen: fetches the dishes and then the order info for orderId, and
 * only afterwards posts what=0 to resultHandler, so the handler sees both loads complete.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

class PayOrderLoadThread extends Thread {
    final PayOrderActivity activity;

    PayOrderLoadThread(PayOrderActivity activity) {
    	super();
    	this.activity = activity;
    }
	@Override
	public void run() {
		
          activity.loadOrderDishes(activity.orderId);
          activity.loadOrderInfo(activity.orderId);
          Message msg= new Message();
          msg.what=0;
          activity.resultHandler.sendMessage(msg);
	}
}
