package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;

class NetworkErrorClickListener2 implements View.OnClickListener {
	final OrderConfirmActivity outer;

	NetworkErrorClickListener2(OrderConfirmActivity activity) {
		outer = activity;
	}

	/**
	 * Only shows a "check network connection" toast and sends no request.
	 */
	public void onClick(View paramView) {
		ToastUtil.makeShortText(this.outer.context, "请检查网络连接");
	}
}
