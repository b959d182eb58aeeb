/*
 * After a successful confirmation, shows a toast and opens TableManagerActivity in
 * table-assignment mode, passing the order, restaurant, logged-in user and order type.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.tablemanager.TableManagerActivity;

class ConfirmSuccessClickListener implements View.OnClickListener {
	final OrderConfirmActivity activity;

	ConfirmSuccessClickListener(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Toast.makeText(this.activity.context, "确认成功", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent();
		intent.putExtra("order_id", this.activity.orderId);
		intent.putExtra("res_id", this.activity.restId);
		intent.putExtra("customer_id", this.activity.loginUserId);
		// orderType is sent as a String here, while MenuLessClickListener2 sends it unconverted.
		intent.putExtra("order_type", this.activity.orderType + "");
		intent.putExtra("title", "选择桌台");
		// tableMode is a static on the application class, so it is set before startActivity and
		// keeps its value for later screens until something overwrites it.
		application.tableMode = "桌台分配";
		intent.setClass(this.activity.context, TableManagerActivity.class);
		this.activity.context.startActivity(intent);
	}
}
