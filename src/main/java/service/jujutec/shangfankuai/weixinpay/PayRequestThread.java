package service.jujutec.shangfankuai.weixinpay;

/**
 * 任务 10：记录未成功的微信支付（pay_status 0，失败原因取 failureReason），结果经 what 10 交给 WeiPayHandler。
 * payTime 已在 run 中取好；payMoney 以分传入，记录时换成元，和任务 7 一样。
 */
class PayRequestThread extends Thread {
	final WeiPayService service;

	PayRequestThread(WeiPayService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.resultFlag = service.savePayInfo(service.restId, service.orderId, "0",
				(Float.valueOf(WeiPayService.payMoney) / 100) + "", service.payTime);
		service.uiHandler.sendEmptyMessage(10);
	}
}
