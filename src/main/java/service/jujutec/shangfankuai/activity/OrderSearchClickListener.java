/*
 * Runs an order search on the text in searchEdit. Empty input only shows a toast. With a network,
 * it opens a progress dialog and searches on an OrderSearchThread, whose message reaches the
 * manager's handler. Without a network, it queries the local dao and shows the result at once.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import service.jujutec.shangfankuai.adapter.RestOrderAdapter;
import service.jujutec.shangfankuai.daobean.CanOrder2;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.NetworkUtil;

class OrderSearchClickListener implements View.OnClickListener {
	final OrderManager manager;

	OrderSearchClickListener(OrderManager manager) {
		this.manager = manager;
	}

	public void onClick(View v) {
		if (manager.searchEdit.getText().toString().equals("")) {
			Toast.makeText(manager, "请输入搜索内容", Toast.LENGTH_SHORT).show();
		} else if (NetworkUtil.isNetworkAvailable(manager)) {
			ServiceDialogHelper.openDialog(manager, "正在加载，请稍后...");
			new OrderSearchThread(this).start();
		} else {
			ArrayList<CanOrder2> list;
			list = OrderManager.orderDao.getCanOrderByInput(manager,
					manager.restId, manager.searchEdit.getText().toString());
			// Offline results are bound to the list view directly here, without going through the
			// handler, so no dialog is opened or closed.
			manager.orderList = list;
			manager.orderAdapter = new RestOrderAdapter(manager,
					manager.orderList);
			manager.orderListView.setAdapter(manager.orderAdapter);
		}
	}
}
