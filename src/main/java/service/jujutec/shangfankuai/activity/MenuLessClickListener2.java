/*
 * Opens MenuLessActivity for the current order, passing the order type, ids, table number, dish
 * list and order cid, plus the total price rounded to one decimal.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class MenuLessClickListener2 implements View.OnClickListener {
	final OrderConfirmHandler2 handler;

	MenuLessClickListener2(OrderConfirmHandler2 handler) {
		this.handler = handler;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("order_type", this.handler.activity.orderType);
		intent.putExtra("order_id", this.handler.activity.orderId);
		intent.putExtra("rest_id", this.handler.activity.restId);
		intent
				.putExtra("table_num", this.handler.activity.tableNum + "");
		// The cast requires orderDishes to be Serializable at run time; otherwise it throws
		// ClassCastException.
		intent.putExtra("lists",
				(Serializable) this.handler.activity.orderDishes);
		// Rounds to one decimal place. For example, 23.456 gives round(234.56)=235, which divides
		// to 23.5 and is sent as "23.5".
		intent.putExtra("less",
				Math.round(10.0D * this.handler.activity.totalPrice) / 10.0D + "");
		intent.putExtra("order_cid", this.handler.activity.orderCid);
		intent.setClass(this.handler.activity.context, MenuLessActivity.class);
		this.handler.activity.startActivity(intent);
	}
}
