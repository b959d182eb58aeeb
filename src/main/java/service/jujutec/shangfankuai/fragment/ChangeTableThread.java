/*
 * Background thread that sends a table change through OrderQuery.UpdateOrder and posts the outcome
 * to the fragment's handler as a Message.
 */
package service.jujutec.shangfankuai.fragment;

import android.os.Message;

import service.jujutec.shangfankuai.query.OrderQuery;

class ChangeTableThread extends Thread {
	final ChangeTableClickListener parent;

	ChangeTableThread(ChangeTableClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// Fragment fields are read when the thread runs, not when it is created.
		int r = OrderQuery.UpdateOrder(parent.fragment.orderId, parent.fragment.tableId, "0",
				parent.fragment.targetTableType,
				parent.fragment.orderType, parent.fragment.tableNumber, parent.fragment.restId,
				parent.fragment.userId);
		Message msg = Message.obtain();
		// A result of 0 gives what 10023 and -1 gives 10099; any other result sends what 0.
		if (r == 0) {
			msg.what = 10023;
		} else if (r == -1) {
			msg.what = 10099;
		}
		parent.fragment.handler.sendMessage(msg);
	}

}
