/*
 * Worker that settles an order. It records the payment on the order and moves every dish order not
 * yet at type 4 to type 4. It then posts 3 so CheckOutHandler continues with the next step.
 */
package service.jujutec.shangfankuai.activity;

import java.net.URLEncoder;

import service.jujutec.shangfankuai.bean.DishesOrderCan;

/**
 * 结账线程
 */
class CheckOutThread extends Thread {

	final CheckOutActivity activity;
	private int payType;

	CheckOutThread(CheckOutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The Thread was built without a Runnable, so super.run() does nothing here.
		super.run();
		// payType keeps its default of 0 when payMethod is outside 0 to 2; otherwise 0 maps to 2,
		// 1 to 1 and 2 to 3.
		if (activity.payMethod == 0) {
			payType = 2;
		} else if (activity.payMethod == 1) {
			payType = 1;
		}else if (activity.payMethod == 2){
			payType = 3;
		}

		activity.payResult = activity.updateOrderState(activity.orderId, "4", "1",
				activity.moneyView.getText().toString()
						.substring(1), payType);
		// Dish orders already at type "4" are skipped, so only the remaining ones are updated.
		for (int i = 0; i < activity.orderCans.size(); i++) {
			if (!((DishesOrderCan) activity.orderCans.get(i)).getOrder_type().equals("4")) {
				activity.modifyDishOrder(
						((DishesOrderCan) activity.orderCans.get(i)).getId(), "4", "",
						URLEncoder.encode(""));
			}
		}
		activity.handler.sendEmptyMessage(3);
	}

}
