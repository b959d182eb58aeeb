/*
 * Loads the next page of orders. The page counter is advanced first; the orders then come from the
 * local dao when there is no network, or from loadOrderPage otherwise.
 */
package service.jujutec.shangfankuai.activity;

import java.util.ArrayList;

import service.jujutec.shangfankuai.daobean.CanOrder2;
import service.jujutec.shangfankuai.request.NetworkUtil;

class OrderNextPageLoadRunnable implements Runnable {
	final OrderManager manager;

	OrderNextPageLoadRunnable(OrderManager manager) {
		this.manager = manager;
	}

	public void run() {
		manager.pageNo++;
		if (NetworkUtil.isNetworkAvailable(manager.thisActivity) == false) {
			// Offline, the page replaces orderList with 10 orders per page and ignores the type,
			// sort, date and state filters.
			ArrayList<CanOrder2> list = OrderManager.orderDao.getCanOrderByPage(manager, manager.restId, manager.pageNo, 10, "");
			manager.orderList.clear();
			manager.orderList.addAll(list);
		} else {
			// Online, the same filters and whole-day date bounds as the first-page load are used,
			// with 1 instead of 0 as the fourth argument.
			manager.loadOrderPage(manager.restId, manager.orderTypeFilter, manager.pageNo, 1, manager.isAsc,
					manager.sortField, manager.startDate + " 00:00:00", manager.endDate + " 23:59:59",
					manager.stateFilter, true);

		}
	}
}
