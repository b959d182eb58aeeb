/*
 * Answers a tap only with a short toast asking the user to check the network connection; no other
 * state changes.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;

// 没有网络按钮
class NetworkWarningClickListener implements View.OnClickListener {
	/** -------------- 成员   -------------- **/
	final OrderConfirm confirm;

	/** -------------- 构造方法  -------------- **/
	NetworkWarningClickListener(final OrderConfirm confirm) {
		super();
		this.confirm = confirm;
	}

	/** -------------- 事件方法 -------------- **/
	@Override
	public void onClick(View v) {
		ToastUtil.makeShortText(confirm, "请检查网络连接");
	}
}
