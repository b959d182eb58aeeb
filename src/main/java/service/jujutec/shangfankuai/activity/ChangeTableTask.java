/*
 * Background step of a table change: it updates the order to newTableId with flag "0", then posts
 * message 10023 to the activity handler.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

class ChangeTableTask implements Runnable {
	final ChangeTableClickListener3 listener;

	ChangeTableTask(ChangeTableClickListener3 listener) {
		this.listener = listener;
	}

	public void run() {
		this.listener.activity.updateOrder(this.listener.activity.orderId,
				this.listener.activity.newTableId, "0");
		// The return of updateOrder is not checked, so message 10023 follows once the call
		// returns.
		Message msg = Message.obtain();
		msg.what = 10023;
		this.listener.activity.handler.sendMessage(msg);
	}
}
