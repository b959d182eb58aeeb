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
		// pageNo goes up once its page has loaded, so a first load-more from page 1 asks for page 2,
		// and the next one after a failed load asks for the same page again.
		if (activity.loadDishesOrders(1, true, activity.pageNo + 1)) {
			activity.pageNo++;
		}
	}

}
