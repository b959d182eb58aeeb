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

	public void onClick(View paramView) {
		// A table number of 0 leads to table selection. Any other value goes straight to dish
		// ordering for that table.
		if (this.outer.activity.tableNum == 0) {
			Intent localIntent2 = new Intent();
			localIntent2.putExtra("order_id",
					this.outer.activity.orderId);
			localIntent2.putExtra("res_id",
					this.outer.activity.restId);
			localIntent2.putExtra("customer_id",
					this.outer.activity.loginUserId);
			localIntent2.putExtra("order_type", this.outer.activity.orderType
					+ "");
			localIntent2.putExtra("title", "选择桌台");
			localIntent2.putExtra("isadd", "add");
			// Static field on application, set before startActivity so the value is in place when
			// the next screen starts.
			application.orderId = "桌台分配";
			localIntent2.setClass(this.outer.activity.context,
					TableManagerActivity.class);
			this.outer.activity.context.startActivity(localIntent2);
		} else {
			Intent localIntent1 = new Intent();
			// old_price is fixed at "0" on this path, while the rounded total goes in totalprice.
			// For example 12.345 is sent as "12.3".
			localIntent1.putExtra("old_price", "0");
			localIntent1.putExtra("rest_id", this.outer.activity.restId);
			localIntent1.putExtra("order_id",
					this.outer.activity.orderId);
			localIntent1.putExtra("order_type", this.outer.activity.orderType
					+ "");
			localIntent1.putExtra("tabtoast", "no");
			localIntent1
					.putExtra("queue_num", this.outer.activity.queueNum + "");
			localIntent1.putExtra("isadd", "add");
			localIntent1.putExtra("totalprice", Math.round(10.0D * this.outer.activity.totalPrice)
					/ 10.0D + "");
			// restaurantName takes the table number as text and restId takes personNum. Both are
			// set before the dish screen starts.
			application.restaurantName = (this.outer.activity.tableNum + "");
			application.restId = this.outer.activity.personNum;
			localIntent1.setClass(this.outer.activity.context,
					OrderDishesActivity.class);
			this.outer.activity.startActivity(localIntent1);
		}
	}
}
