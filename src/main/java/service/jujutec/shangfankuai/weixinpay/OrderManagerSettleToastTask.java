/*
 * Runnable that opens a "checking out" progress dialog on the current OrderManager instance; it
 * stays up until WeiPayHandler handles what 7.
 */
package service.jujutec.shangfankuai.weixinpay;

import service.jujutec.shangfankuai.activity.OrderManager;

/**
 * 任务 7：结账开始时在 OrderManager 上显示进度框，WeiPayHandler 的 what 7 关闭它。
 */
class OrderManagerSettleToastTask implements Runnable {
	final WeiPayService service;

	OrderManagerSettleToastTask(WeiPayService service) {
		this.service = service;
	}

	@Override
	public void run() {
		OrderManager.getInstance().toastDialog("正在结账，请稍后...");
	}
}
