/*
 * Runnable that toasts service.failureReason on the current OrderManager instance. The reason is
 * read when run executes, not when the task is built.
 */
package service.jujutec.shangfankuai.weixinpay;

import service.jujutec.shangfankuai.activity.OrderManager;

/**
 * 任务 10：在 OrderManager 上提示未成功支付的原因。
 */
class OrderManagerAddPayToastTask implements Runnable {
	final WeiPayService service;

	OrderManagerAddPayToastTask(WeiPayService service) {
		this.service = service;
	}

	@Override
	public void run() {
		OrderManager.getInstance().toast(service.failureReason);
	}
}
