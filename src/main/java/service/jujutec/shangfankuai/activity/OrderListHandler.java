/*
 * Main-thread handler that shows orderList after a load or a search. Message codes 0 and 1 do the
 * same work: close the progress dialog, toast when the list is empty, and bind a new
 * RestOrderAdapter to the list view. Other codes are ignored.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import service.jujutec.shangfankuai.adapter.RestOrderAdapter;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class OrderListHandler extends Handler {
	final OrderManager manager;

	OrderListHandler(OrderManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			ServiceDialogHelper.closeDialog();
			if (manager.orderList.size() == 0)
				Toast.makeText(manager, "没有订单", Toast.LENGTH_LONG).show();
			// A new adapter is built each time because a search replaces manager.orderList with a
			// new list object, which an adapter built on the old list would not hold.
			manager.orderAdapter = new RestOrderAdapter(manager, manager.orderList);
			manager.orderListView.setAdapter(manager.orderAdapter);
			manager.orderAdapter.notifyDataSetChanged();

		} else if (msg.what == 1) {
			ServiceDialogHelper.closeDialog();
			if (manager.orderList.size() == 0)
				Toast.makeText(manager, "没有订单", Toast.LENGTH_LONG).show();
			manager.orderAdapter = new RestOrderAdapter(manager, manager.orderList);
			manager.orderListView.setAdapter(manager.orderAdapter);
			manager.orderAdapter.notifyDataSetChanged();
		}

	}
}
