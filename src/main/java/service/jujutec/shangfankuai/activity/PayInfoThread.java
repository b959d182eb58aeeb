/*
 * Runs GetPayInfo off the main thread, then posts message 4 to the activity's resultHandler once
 * that call returns.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

class PayInfoThread extends Thread {
	final PayOrderHandler handler;

	PayInfoThread(PayOrderHandler handler) {
		this.handler = handler;
	}

	public void run() {
		handler.activity.GetPayInfo();
		Message msg = new Message();
		msg.what = 4;
		handler.activity.resultHandler.sendMessage(msg);
	}
}
