/*
 * Loads the order's dish list, order info and receive details in sequence off the UI thread, then
 * sends what 0 to OrderConfirm's mainHandler so the screen can update.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

// 加载订单线程
class LoadOrderThread extends Thread {
	/** -------------- 成员   -------------- **/
	final OrderConfirm confirm;

	/** -------------- 构造方法  -------------- **/
	LoadOrderThread(final OrderConfirm confirm) {
		super();
		this.confirm = confirm;
	}

	/** -------------- 事件方法  -------------- **/
	@Override
	public void run() {
		confirm.loadDishesOrderList(confirm.orderId);
		confirm.loadOrderInfo(confirm.orderId);
		confirm.loadReceiveDetails(confirm.orderId);
		Message msg = new Message();
		msg.what = 0;
		confirm.mainHandler.sendMessage(msg);
	}
}
