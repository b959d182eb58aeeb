/*
 * On click, hands the current order to the menu-alter screen so more dishes can be added, then
 * closes the confirm screen. It reads the order fields from the OrderConfirmActivity it holds and
 * packs them as string extras, with the dish list as a parcelable list. It also records the table
 * number in the shared application field before starting MenutAlterActivity and finishing.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.tablemanager.MenutAlterActivity;

class ModifyOrderClickListener implements View.OnClickListener {
	final OrderConfirmActivity activity;

	ModifyOrderClickListener(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The dish list is reparsed from dishOrderText before it is packed into the intent below.
		activity.loadOrderAsync(activity.orderId);
		activity.dishesList = activity.parseDishesSimple(activity.dishesList,
				activity.dishOrderText);
		Intent intent = new Intent();
		intent.putExtra("order_id", activity.orderId);
		intent.putExtra("rest_id", activity.restId);
		intent.putExtra("tabtoast", "no");
		// The numeric fields are concatenated with "" so the receiving screen reads every one of
		// them as a string.
		intent.putExtra("table_num", activity.tableNum + "");
		intent.putExtra("queue_num", activity.queueNum + "");
		intent.putExtra("customer_id", activity.waiterId);
		intent.putExtra("order_type", activity.orderType + "");
		intent.putExtra("isadd", "add");
		intent.putExtra("dish_id", activity.lastDishId);
		// old_price rounds the total to one decimal: 23.46 becomes round(234.6) = 235, then 235 /
		// 10.0 = 23.5.
		intent.putExtra("old_price", (Math.round(activity.totalPrice * 10) / 10.0) + "");

		// 传购物车的列表给MenutAlterActivity
		intent.putParcelableArrayListExtra("selectedlist",
				(ArrayList<? extends Parcelable>) activity.dishesList);
		application.tableNum = activity.tableNum + "";
		intent.setClass(activity.context, MenutAlterActivity.class);
		activity.startActivity(intent);
		// Finishing right after startActivity takes the confirm screen off the back stack, so
		// pressing back does not return to it.
		activity.finish();
	}
}
