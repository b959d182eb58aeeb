package service.jujutec.shangfankuai.activity;

import android.view.View;

class CheckCanOrderClickListener implements View.OnClickListener {
	final OrderConfirmHandler2 outer;

	CheckCanOrderClickListener(OrderConfirmHandler2 handler) {
		outer = handler;
	}

	/**
	 * Runs the check on the executor so the network call stays off the UI thread.
	 */
	public void onClick(View v) {
		this.outer.activity.executor.execute(new CheckCanOrderTask(this));
	}
}
