/*
 * Fetches a dish and its first comment page off the main thread, then posts message 0 so the
 * handler can fill the views.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

class DishDetailsLoadThread extends Thread {
	final DishDetails dishDetails;
	DishDetailsLoadThread(DishDetails dishDetails){
		this.dishDetails = dishDetails;
	}
	public void run() {
		dishDetails.loadDishDetail(dishDetails.dishId);
		// Both loads finish before the message is sent, because the handler reads currentDish and
		// comments straight away.
		dishDetails.loadDishComments(dishDetails.dishId, 1);
		Message msg = new Message();
		msg.what = 0;
		dishDetails.handler.sendMessage(msg);
	}
}
