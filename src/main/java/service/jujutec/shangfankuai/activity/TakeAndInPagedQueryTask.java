/*
 * Fetches the next page of type-4 orders for the chosen range, spanning startDate 00:00:00 to
 * endDate 23:59:59, by increasing currentPage before the call.
 */
package service.jujutec.shangfankuai.activity;

class TakeAndInPagedQueryTask implements Runnable {
	final ReportTakeAndInActivity activity;

	TakeAndInPagedQueryTask(ReportTakeAndInActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.currentPage++;
		this.activity.loadOrders(this.activity.restId, "4", this.activity.currentPage, 1, false, "orderTime"
				, this.activity.startDate + " 00:00:00", this.activity.endDate + " 23:59:59", "", true);
	}
}
