/*
 * Opens OrderDishesActivity in add mode for the current order. It carries the ids, table and queue
 * numbers, waiter, restaurant name and previous total, and copies the table and person counts into
 * application statics.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivity;

class OrderDishesClickListener implements View.OnClickListener {
	final OrderConfirmHandler2 handler;

	OrderDishesClickListener(OrderConfirmHandler2 handler) {
		this.handler = handler;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("order_id", this.handler.activity.orderId);
		intent.putExtra("rest_id", this.handler.activity.restId);
		intent.putExtra("order_type", this.handler.activity.orderType + "");
		intent.putExtra("table_num", this.handler.activity.tableNum + "");
		intent.putExtra("queue_num", this.handler.activity.queueNum + "");
		intent.putExtra("customer_id", this.handler.activity.waiterId);
		intent.putExtra("rest_name", this.handler.activity.resName);
		intent.putExtra("isadd", "add");
		// old_price is totalPrice rounded to one decimal place. For example, 12.04 gives
		// round(120.4)=120, which becomes 12.0 and is sent as "12.0".
		intent.putExtra(
				"old_price",
				Math.round(10.0D * this.handler.activity.totalPrice) / 10.0D
						+ "");
		// These statics are written before startActivity and keep their values across screens
		// until they are overwritten.
		application.tableNum = (this.handler.activity.tableNum + "");
		application.personNum = this.handler.activity.personNum;
		intent.setClass(this.handler.activity.context,
				OrderDishesActivity.class);
		this.handler.activity.startActivity(intent);
	}
}
