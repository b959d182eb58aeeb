package service.jujutec.shangfankuai.activity;

class ReportDishesOrderPageRunnable implements Runnable{
	
	private final ReportDishesOrderActivity activity;
	
	ReportDishesOrderPageRunnable(ReportDishesOrderActivity activity) {
		this.activity = activity;
	}

	/**
	 * 加载下一页.
	 */
	@Override
	public void run() {
		// pageNo goes up before the call, so a first load-more from page 1 asks for page 2.
		activity.pageNo++;
		activity.loadDishesOrders(1, true, activity.pageNo);
	}

}
