package service.jujutec.shangfankuai.weixinpay;

import android.view.View;

/**
 * Closes the payment-failed screen when the view is clicked.
 */
class CloseButtonClickListener implements View.OnClickListener {
	final WeixinPayfailActivity activity;

	CloseButtonClickListener(WeixinPayfailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
