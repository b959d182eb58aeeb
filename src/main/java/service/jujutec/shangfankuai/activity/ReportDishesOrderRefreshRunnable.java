package service.jujutec.shangfankuai.activity;

import android.os.Message;

class ReportDishesOrderRefreshRunnable implements Runnable{
	
	private final ReportDishesOrderActivity activity;
	
	ReportDishesOrderRefreshRunnable(ReportDishesOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Same load as the initial one: it runs with 0, false and 1, then posts what 0. The new
		// search starts from page 1 again, so load-more goes on from there.
		activity.pageNo = 1;
		activity.loadDishesOrders(0, false, 1);
		Message message = new Message();
		message.what = 0;
		activity.handler.sendMessage(message);
	}

}
