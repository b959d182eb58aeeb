package service.jujutec.shangfankuai.activity;

import android.view.View;

class CompleteOrderClickListener implements View.OnClickListener {
	final OrderConfirmHandler2 outer;

	CompleteOrderClickListener(OrderConfirmHandler2 handler) {
		outer = handler;
	}

	public void onClick(View v) {
		// Runs completion on the executor so the network call stays off the UI thread.
		this.outer.activity.executor.execute(new CompleteOrderTask(this));
	}
}
