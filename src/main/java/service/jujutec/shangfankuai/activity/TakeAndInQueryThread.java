/*
 * Loads page 1 of type-4 orders for the full start-to-end day range on a background thread, then
 * posts handler message 1.
 */
package service.jujutec.shangfankuai.activity;

class TakeAndInQueryThread extends Thread {
	final ReportTakeAndInActivity activity;

	TakeAndInQueryThread(ReportTakeAndInActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.loadOrders(this.activity.restId, "4", 1, 0, false
				, "orderTime", this.activity.startDate  + " 00:00:00", this.activity.endDate + " 23:59:59"
				, "", false);
		this.activity.handler.sendEmptyMessage(1);
	}

}
