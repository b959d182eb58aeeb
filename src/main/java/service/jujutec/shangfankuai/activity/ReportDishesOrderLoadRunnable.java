/*
 * Runs the first dish order load with arguments 0, false and page 1, then posts what 0 to the
 * activity's handler once that call has returned.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

class ReportDishesOrderLoadRunnable implements Runnable{
	
	private final ReportDishesOrderActivity activity;
	
	ReportDishesOrderLoadRunnable(ReportDishesOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.loadDishesOrders(0, false, 1);
		Message message = new Message();
		message.what = 0;
		activity.handler.sendMessage(message);
	}

}
