package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;

class NetworkUnavailableClickListener implements View.OnClickListener {
	final OrderConfirmActivity outer;

	NetworkUnavailableClickListener(OrderConfirmActivity activity) {
		outer = activity;
	}

	/**
	 * Only shows a "check network connection" toast and sends no request.
	 */
	public void onClick(View paramView) {
		ToastUtil.makeShortText(this.outer.context, "请检查网络连接");
	}
}
