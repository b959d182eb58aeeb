package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivity;

class OrderDishesClickListener implements View.OnClickListener {
	final OrderConfirmHandler2 outer;

	OrderDishesClickListener(OrderConfirmHandler2 handler) {
		outer = handler;
	}

	/**
	 * This always opens dish ordering and passes the rounded total as old_price, not as
	 * totalprice. For example 12.345 becomes "12.3".
	 */
	public void onClick(View paramView) {
		Intent localIntent = new Intent();
		localIntent.putExtra("order_id", this.outer.activity.orderId);
		localIntent.putExtra("rest_id", this.outer.activity.restId);
		localIntent.putExtra("order_type", this.outer.activity.orderType + "");
		localIntent.putExtra("table_num", this.outer.activity.tableNum + "");
		localIntent.putExtra("queue_num", this.outer.activity.queueNum + "");
		localIntent.putExtra("customer_id", this.outer.activity.waiterId);
		localIntent.putExtra("rest_name", this.outer.activity.resName);
		localIntent.putExtra("isadd", "add");
		localIntent.putExtra(
				"old_price",
				Math.round(10.0D * this.outer.activity.totalPrice) / 10.0D
						+ "");
		// Same static application fields as the table path: the table number as text into
		// restaurantName, personNum into restId.
		application.restaurantName = (this.outer.activity.tableNum + "");
		application.restId = this.outer.activity.personNum;
		localIntent.setClass(this.outer.activity.context,
				OrderDishesActivity.class);
		this.outer.activity.startActivity(localIntent);
	}
}
