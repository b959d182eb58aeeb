/*
 * Click handler that closes the order list screen by finishing the OrderManager activity.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class OrderManagerCloseListener implements View.OnClickListener {
	final OrderManager manager;

	OrderManagerCloseListener(OrderManager manager) {
		this.manager = manager;
	}

	public void onClick(View v) {
		manager.finish();
	}
}
