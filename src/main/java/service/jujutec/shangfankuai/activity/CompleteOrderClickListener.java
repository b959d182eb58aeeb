/*
 * Click handler that queues a CompleteOrderTask on the activity's executor, so the request that
 * completes the order runs off the UI thread.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class CompleteOrderClickListener implements View.OnClickListener {
	final OrderConfirmHandler2 handler;

	CompleteOrderClickListener(OrderConfirmHandler2 handler) {
		this.handler = handler;
	}

	public void onClick(View v) {
		this.handler.activity.executor.execute(new CompleteOrderTask(this));
	}
}
