/*
 * Off the UI thread, it moves the order to application.tableNum with status "0". After updateOrder
 * returns, it sends what=1 to the fragment's handler.
 */
package service.jujutec.shangfankuai.fragment;

import android.os.Message;

import service.jujutec.shangfankuai.myapplication.application;

class TableAssignThread2 extends Thread {
	final TableItemClickListener2 listener;

	TableAssignThread2(TableItemClickListener2 listener) {
		this.listener = listener;
	}

	@Override public void run() {
		listener.fragment.updateOrder(listener.fragment.orderId, application.tableNum, "0");
		Message msg = new Message();
		msg.what = 1;
		listener.fragment.handler.sendMessage(msg);
	}
}
