/*
 * Click handler that only shows a short toast asking the user to check the network connection, and
 * it changes no state.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;

class NetworkErrorClickListener3 implements View.OnClickListener {
	final OrderConfirmActivity activity;

	NetworkErrorClickListener3(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		ToastUtil.makeShortText(activity.context, "请检查网络连接");
	}
}
