/*
 * Background search: it replaces orderList with a new empty list, calls searchOrders with the
 * search text passed as two arguments and page 1, and then sends message 1 to the manager's
 * handler so the list is shown.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

import java.util.ArrayList;

import service.jujutec.shangfankuai.daobean.CanOrder2;

class OrderSearchThread extends Thread {
	final OrderSearchClickListener listener;

	OrderSearchThread(OrderSearchClickListener listener) {
		this.listener = listener;
	}

	public void run() {
		listener.manager.orderList = new ArrayList<CanOrder2>();
		listener.manager.searchOrders(listener.manager.restId,
				listener.manager.searchEdit.getText().toString(),
				listener.manager.searchEdit.getText().toString(), 1);
		Message m = new Message();
		m.what = 1;
		listener.manager.handler.sendMessage(m);
	}
}
