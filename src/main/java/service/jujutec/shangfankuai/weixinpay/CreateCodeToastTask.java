/*
 * Runnable that toasts service.failureReason on the current CreateCodeActivity instance. The
 * reason is read when run executes, not when the task is built.
 */
package service.jujutec.shangfankuai.weixinpay;

import service.jujutec.shangfankuai.activity.CreateCodeActivity;

/**
 * 任务 10：在 CreateCodeActivity 上提示未成功支付的原因。
 */
class CreateCodeToastTask implements Runnable {
	final WeiPayService service;

	CreateCodeToastTask(WeiPayService service) {
		this.service = service;
	}

	@Override
	public void run() {
		CreateCodeActivity.getInstance().toast(service.failureReason);
	}
}
