/*
 * Loads page 1 of type-4 orders from startDate through endDate with the same arguments as
 * TakeAndInQueryThread, then posts handler message 1.
 */
package service.jujutec.shangfankuai.activity;

class TakeAndInReloadThread extends Thread {
	final ReportTakeAndInActivity activity;

	TakeAndInReloadThread(ReportTakeAndInActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.loadOrders(this.activity.restId, "4", 1, 0, false
				, "orderTime", this.activity.startDate + " 00:00:00", this.activity.endDate + " 23:59:59"
				, "", false);
		this.activity.handler.sendEmptyMessage(1);
	}
}
