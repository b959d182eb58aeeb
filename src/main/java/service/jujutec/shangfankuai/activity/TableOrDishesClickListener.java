/*
 * Routes one button by table state. When tableNum is 0 it opens TableManagerActivity in
 * table-assignment mode; otherwise it opens OrderDishesActivity in add mode for the order. Both
 * branches pass the order id, restaurant id and order type, and set application statics before
 * starting.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivity;
import service.jujutec.shangfankuai.tablemanager.TableManagerActivity;

class TableOrDishesClickListener implements View.OnClickListener {
	final OrderConfirmHandler2 outer;

	TableOrDishesClickListener(OrderConfirmHandler2 handler) {
		outer = handler;
	}

	public void onClick(View v) {
		// tableNum 0 takes the table-selection branch, and any other value goes to dish ordering.
		if (this.outer.activity.tableNum == 0) {
			Intent intent = new Intent();
			intent.putExtra("order_id",
					this.outer.activity.orderId);
			// This branch uses the key res_id and the other uses rest_id, matching the keys that
			// ConfirmSuccessClickListener and OrderDishesClickListener send to the same
			// activities.
			intent.putExtra("res_id",
					this.outer.activity.restId);
			intent.putExtra("customer_id",
					this.outer.activity.loginUserId);
			intent.putExtra("order_type", this.outer.activity.orderType
					+ "");
			intent.putExtra("title", "选择桌台");
			intent.putExtra("isadd", "add");
			application.tableMode = "桌台分配";
			intent.setClass(this.outer.activity.context,
					TableManagerActivity.class);
			this.outer.activity.context.startActivity(intent);
		} else {
			Intent intent = new Intent();
			// old_price is fixed at "0" here, and the rounded total goes in totalprice instead.
			// For example, 8.25 gives round(82.5)=83, which becomes 8.3 and is sent as "8.3".
			intent.putExtra("old_price", "0");
			intent.putExtra("rest_id", this.outer.activity.restId);
			intent.putExtra("order_id",
					this.outer.activity.orderId);
			intent.putExtra("order_type", this.outer.activity.orderType
					+ "");
			intent.putExtra("tabtoast", "no");
			intent
					.putExtra("queue_num", this.outer.activity.queueNum + "");
			intent.putExtra("isadd", "add");
			intent.putExtra("totalprice", Math.round(10.0D * this.outer.activity.totalPrice)
					/ 10.0D + "");
			// Written before startActivity, as OrderDishesClickListener does for the same screen.
			application.tableNum = (this.outer.activity.tableNum + "");
			application.personNum = this.outer.activity.personNum;
			intent.setClass(this.outer.activity.context,
					OrderDishesActivity.class);
			this.outer.activity.startActivity(intent);
		}
	}
}
