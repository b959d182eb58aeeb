/*
 * Finishes a paid order in two steps. The click opens a progress dialog on the UI thread. The same
 * object then runs as a background thread that makes the blocking status updates through the
 * activity and stores each result in activity fields.
 */
package service.jujutec.shangfankuai.weixinpay;

import android.view.View;

import service.jujutec.shangfankuai.bean.DishesOrderCan;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

/**
 * 完成：在后台线程把订单置 4（已完成）、释放桌台、更新订单状态、未完成的菜品置 4，
 * 然后发 what 0 给 payHandler，由它判断结果并记录支付信息。
 */
class PayButtonClickListener implements View.OnClickListener, Runnable {
	final WeixinPayActivity activity;

	PayButtonClickListener(WeixinPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// PayHandler 的 what 0 关闭此提示框
		ServiceDialogHelper.openDialog(activity, "正在结账，请稍后...");
		new Thread(this).start();
	}

	@Override
	public void run() {
		activity.pollResult = activity.updateStatusRecord(activity.orderId, "4", "1");
		activity.tableStatusFlag = activity.updateTableStatus(activity.tableNum + "");
		activity.orderStatusFlag = activity.updateOrderStatus(activity.orderId, "0");
		if (activity.dishesOrderList != null) {
			for (DishesOrderCan dish : activity.dishesOrderList) {
				// Comparing from the literal side means a dish with a null type counts as
				// unfinished and is updated.
				if (!"4".equals(dish.getOrder_type())) {
					activity.modifyDishOrder(dish.getId(), "4", "", "");
				}
			}
		}
		// Sent last, after every update has returned, so payHandler finds pollResult,
		// tableStatusFlag and orderStatusFlag already set.
		activity.payHandler.sendEmptyMessage(0);
	}
}
