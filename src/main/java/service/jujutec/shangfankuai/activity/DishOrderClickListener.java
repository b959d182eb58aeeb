/*
 * Opens OrderDishesActivity to add dishes to the current order, copying order, restaurant, table,
 * queue and customer details from the OrderConfirm held by the handler, then finishes
 * OrderConfirm.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivity;

// 点击加菜按钮事件监听
class DishOrderClickListener implements View.OnClickListener {
	/** -------------- 成员   -------------- **/
	final OrderConfirmHandler holder;


/** -------------- 构造方法   -------------- **/
	DishOrderClickListener(OrderConfirmHandler handler) {
		holder = handler;
	}

/** -------------- 事件方法   -------------- **/
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("order_id", holder.orderConfirm.orderId);
		intent.putExtra("rest_id", holder.orderConfirm.resId);
		// Concatenating with "" sends these numeric fields as Strings, e.g. queue number 5 arrives
		// as "5".
		intent.putExtra("order_type", holder.orderConfirm.orderType + "");
		intent.putExtra("table_num", holder.orderConfirm.tableNum + "");
		intent.putExtra("queue_num", holder.orderConfirm.queueNum + "");
		intent.putExtra("customer_id", holder.orderConfirm.orderUserId);
		intent.putExtra("rest_name", holder.orderConfirm.resName);
		intent.putExtra("isadd", "add");
		Log.i("TAG", "已确认isadd：");
		Log.i("zsj", "table_num确认" + holder.orderConfirm.tableNum);
		// The table number is also stored globally as a String, e.g. 12 becomes "12".
		application.tableNum = holder.orderConfirm.tableNum + "";
		intent.setClass(holder.orderConfirm, OrderDishesActivity.class);
		holder.orderConfirm.startActivity(intent);
		// OrderConfirm is finished after the launch, so pressing back does not return to the old
		// order screen.
		holder.orderConfirm.finish();
	}
}
