package service.jujutec.shangfankuai.activity;

/**
 * Reloads from page 1 for the current filters.
 */
class OrderFirstPageLoadRunnable implements Runnable {
	final OrderManager manager;

	OrderFirstPageLoadRunnable(OrderManager manager) {
		this.manager = manager;
	}

	public void run() {
		manager.pageNo = 1;
		// Times are appended to the dates so the range runs from 00:00:00 on the start day to
		// 23:59:59 on the end day.
		manager.loadOrderPage(manager.restId, manager.orderTypeFilter, manager.pageNo, 0, manager.isAsc,
				manager.sortField, manager.startDate + " 00:00:00", manager.endDate + " 23:59:59", manager.stateFilter,
				true);
	}
}
