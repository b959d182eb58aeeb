/*
 * Runnable that opens the checkout progress dialog on the current CreateCodeActivity instance;
 * WeiPayHandler closes it once what 7 arrives.
 */
package service.jujutec.shangfankuai.weixinpay;

import service.jujutec.shangfankuai.activity.CreateCodeActivity;

/**
 * 任务 7：结账开始时在 CreateCodeActivity 上显示“正在结账”的进度框，WeiPayHandler 的 what 7 关闭它。
 */
class CreateCodeToastOnceTask implements Runnable {
	final WeiPayService service;

	CreateCodeToastOnceTask(WeiPayService service) {
		this.service = service;
	}

	@Override
	public void run() {
		CreateCodeActivity.getInstance().toastDialog();
	}
}
