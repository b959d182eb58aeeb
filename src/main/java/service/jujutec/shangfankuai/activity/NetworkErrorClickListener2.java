/*
 * Click handler for use while offline. Tapping only shows a short toast asking the user to check
 * the network connection.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;

class NetworkErrorClickListener2 implements View.OnClickListener {
	final OrderConfirmActivity activity;

	NetworkErrorClickListener2(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		ToastUtil.makeShortText(this.activity.context, "请检查网络连接");
	}
}
