package service.jujutec.shangfankuai.activity;

class ReloadOrderTask implements Runnable {
	final OrderConfirmActivity outer;

	ReloadOrderTask(OrderConfirmActivity activity) {
		outer = activity;
	}

	/**
	 * Reloads dishes for the orderId held when run starts.
	 */
	public void run() {
		outer.loadOrderDishes(outer.orderId);
	}
}
