/*
 * Sends the current order to MenutAlterActivity for editing: the order's dishes are reloaded and
 * parsed into orderDishes, then the edit screen opens with the order details and dish list and
 * OrderConfirm finishes.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.tablemanager.MenutAlterActivity;

// 改单按钮 点击事件
class EditOrderClickListener implements View.OnClickListener {
	/** -------------- 成员   -------------- **/
	final OrderConfirm confirm;

	/** -------------- 构造方法   -------------- **/
	EditOrderClickListener(final OrderConfirm confirm) {
		super();
		this.confirm = confirm;
	}
	/** -------------- 事件方法   -------------- **/
	@Override
	public void onClick(View v) {

		// These two steps run in this order on the UI thread; parseDishesList reads dishesText and
		// the current orderDishes, and its result replaces orderDishes.
		confirm.loadDishesByOrder(confirm.orderId);// 修订改单
		confirm.orderDishes = confirm.parseDishesList(confirm.orderDishes, confirm.dishesText);

		Intent intent = new Intent();
		intent.putExtra("order_id", confirm.orderId);
		intent.putExtra("rest_id", confirm.resId);
		intent.putExtra("table_num", confirm.tableNum + "");
		intent.putExtra("queue_num", confirm.queueNum + "");
		intent.putExtra("customer_id", confirm.orderUserId);
		intent.putExtra("order_type", confirm.orderType + "");
		intent.putExtra("dish_id", confirm.dishesOrderId);// 菜品订单Id
		intent.putExtra("isadd", "add");
		Log.i("TAG", "传递的消息");
		// The raw cast requires orderDishes to really be an ArrayList, or a ClassCastException is
		// thrown.
		intent.putParcelableArrayListExtra("selectedlist",
				(ArrayList) confirm.orderDishes);
		intent.putExtra("tabtoast", "no");
		application.tableNum = confirm.tableNum + "";
		Log.i("zsj", "table_num一如初" + confirm.tableNum);
		intent.setClass(confirm, MenutAlterActivity.class);
		confirm.startActivity(intent);
		confirm.finish();
	}
}
