package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class MenuLessClickListener2 implements View.OnClickListener {
	final OrderConfirmHandler2 outer;

	MenuLessClickListener2(OrderConfirmHandler2 handler) {
		outer = handler;
	}

	public void onClick(View paramView) {
		Intent localIntent = new Intent();
		localIntent.putExtra("order_type", this.outer.activity.orderType);
		localIntent.putExtra("order_id", this.outer.activity.orderId);
		localIntent.putExtra("rest_id", this.outer.activity.restId);
		localIntent
				.putExtra("table_num", this.outer.activity.tableNum + "");
		localIntent.putExtra("lists",
				(Serializable) this.outer.activity.orderDishes);
		// Rounds the total to one decimal before sending it as a string. For example 12.345
		// becomes round(123.45) = 123, then 12.3, sent as "12.3".
		localIntent.putExtra("less",
				Math.round(10.0D * this.outer.activity.totalPrice) / 10.0D + "");
		localIntent.putExtra("order_cid", this.outer.activity.orderCid);
		// The activity is started only after every extra is in place.
		localIntent.setClass(this.outer.activity.context, MenuLessActivity.class);
		this.outer.activity.startActivity(localIntent);
	}
}
