/*
 * Opens a tapped order. It builds an intent to OrderConfirmActivity carrying the order and
 * restaurant ids and keeps it in manager.nextIntent. Only when the order type is "3" and the
 * shared cache maps the order id to the WeChat-pay label does it start WeiPayService instead.
 * Every other case opens the confirmation screen.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.weixinpay.WeiPayService;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final OrderManager manager;

	OrderItemClickListener(OrderManager manager) {
		this.manager = manager;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		manager.nextIntent = new Intent();
		Log.i("zsj", "走着看看");
		// Row position p maps to orderList index p - 1, so the first order sits at position 1.
		manager.nextIntent.putExtra("order_id", manager.orderList.get(position - 1).getOrder_id());
		manager.nextIntent.putExtra("rest_id", manager.orderList.get(position - 1).getRes_id());
		manager.nextIntent.setClass(manager, OrderConfirmActivity.class);
		if (manager.orderList.get(position - 1).getOrder_type().equals("3")) {
			if (application.cache.get(manager.orderList.get(position - 1).getOrder_id()) != null) {
				if (application.cache.get(manager.orderList.get(position - 1).getOrder_id()).equals("微信支付")) {
					Log.i("zsj", "是微信支付并且入厨");
					// 开启微信支付服务处理当前订单
					Intent service = new Intent(manager, WeiPayService.class);
					// With pay_method 1, task type 8 is sent with the app id, merchant number and
					// key. With 2, task type 9 is sent with the sub-merchant number. Any other
					// value sends no task type.
					if (application.preferences.getInt("pay_method", 0) == 1) {
						service.putExtra("task_type", 8);
						service.putExtra("appid", application.preferences.getString("appid", "0"));
						service.putExtra("Merchant_number",
								application.preferences.getString("Merchant_number", "0"));
						service.putExtra("secret_key", application.preferences.getString("secret_key", "0"));
					} else if (application.preferences.getInt("pay_method", 0) == 2) {
						service.putExtra("task_type", 9);
						service.putExtra("Sub_merchant_number",
								application.preferences.getString("Sub_merchant_number", "0"));
					}
					service.putExtra("order_id", manager.orderList.get(position - 1).getOrder_id());
					service.putExtra("className", "OrderManager");
					manager.startService(service);
				} else {
					manager.startActivity(manager.nextIntent);
				}
			} else {
				manager.startActivity(manager.nextIntent);
			}

		} else {
			manager.startActivity(manager.nextIntent);
		}
	}
}
