/*
 * Loads the order's dish lines and then its info for orderId on a background thread, posting
 * what=0 to activity.handler only after both loads have returned.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

class OrderLoadThread extends Thread{
	
	final PayOrderPreActivity activity;
	
    OrderLoadThread(PayOrderPreActivity activity) {
    	super();
    	this.activity = activity;
    }

	@Override
	public void run() {

          activity.loadDishOrders(activity.orderId);
          activity.loadOrderInfo(activity.orderId);
          
          Message msg= new Message();
          msg.what=0;
          activity.handler.sendMessage(msg);
	}
}
