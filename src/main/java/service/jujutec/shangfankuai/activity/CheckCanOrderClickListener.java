/*
 * Click handler that queues a CheckCanOrderTask on the activity's executor, which keeps the
 * network call off the UI thread.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class CheckCanOrderClickListener implements View.OnClickListener {
	final OrderConfirmHandler2 handler;

	CheckCanOrderClickListener(OrderConfirmHandler2 handler) {
		this.handler = handler;
	}

	public void onClick(View v) {
		this.handler.activity.executor.execute(new CheckCanOrderTask(this));
	}
}
