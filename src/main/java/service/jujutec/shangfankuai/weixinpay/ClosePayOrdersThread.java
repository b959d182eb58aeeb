/*
 * Runs on its own thread and works only through WeiPayService's shared fields. It reads orderId,
 * dishOrders, restId and payMoney, and writes resultFlag and payTime, which the code behind
 * uiHandler reads once message 7 arrives. A step that throws stops the chain at that point.
 */
package service.jujutec.shangfankuai.weixinpay;

import java.text.SimpleDateFormat;
import java.util.Date;

import service.jujutec.shangfankuai.bean.DishesOrderCan;
import service.jujutec.shangfankuai.myapplication.application;

/**
 * 任务 7：微信支付成功后结账。订单置 4（已完成），未完成的菜品置 4，释放桌台，再记录支付信息；
 * 每一步只在前一步的 result_flag 为 0 时进行。结果留在 resultFlag，经 what 7 交给 WeiPayHandler。
 */
class ClosePayOrdersThread extends Thread {
	final WeiPayService service;

	ClosePayOrdersThread(WeiPayService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			service.resultFlag = service.updateOrderState(service.orderId, "4", "1");
			if (service.resultFlag == 0 && service.dishOrders != null) {
				for (DishesOrderCan dish : service.dishOrders) {
					// Dishes already at "4" are skipped; the result of updateDishOrder is not
					// checked and never changes resultFlag.
					if (!"4".equals(dish.getOrder_type())) {
						service.updateDishOrder(dish.getId(), "4", "", "");
					}
				}
			}
			if (service.resultFlag == 0) {
				// application.userPassword 存的是桌台号（PayOrderActivity 传入）
				service.resultFlag = service.modifyTableStatus(application.userPassword);
			}
			if (service.resultFlag == 0) {
				// Local time to the second, in the device's default time zone.
				service.payTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				// payMoney 以分传入，记录时换成元，和任务 10 一样
				service.resultFlag = service.savePayInfo(service.restId, service.orderId, "1",
						(Float.valueOf(WeiPayService.payMoney) / 100) + "", service.payTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a payMoney that is not a number, leaves resultFlag at -1.
			service.resultFlag = -1;
		}
		// Sent after the try, so the UI hears back whether the chain succeeded, stopped on a flag
		// or threw.
		service.uiHandler.sendEmptyMessage(7);
	}
}
