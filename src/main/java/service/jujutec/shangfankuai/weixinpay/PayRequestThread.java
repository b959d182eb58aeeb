package service.jujutec.shangfankuai.weixinpay;

/**
 * 任务 10：记录未成功的微信支付（pay_status 0，失败原因取 failureReason），结果经 what 10 交给 WeiPayHandler。
 * payMoney 和 payTime 已在 run 中换算好。
 */
class PayRequestThread extends Thread {
	final WeiPayService service;

	PayRequestThread(WeiPayService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.resultFlag = service.savePayInfo(service.restId, service.orderId, "0",
				WeiPayService.payMoney, service.payTime);
		service.uiHandler.sendEmptyMessage(10);
	}
}
