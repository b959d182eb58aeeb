/*
 * Runnable that reloads the dish list by calling loadOrderDishes with the activity's orderId as it
 * stands when run executes.
 */
package service.jujutec.shangfankuai.activity;

class ReloadOrderTask implements Runnable {
	final OrderConfirmActivity activity;

	ReloadOrderTask(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.loadOrderDishes(activity.orderId);
	}
}
