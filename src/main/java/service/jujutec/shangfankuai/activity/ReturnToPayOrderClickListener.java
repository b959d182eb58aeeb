/*
 * Click listener that opens PayOrderActivity for the same order and finishes the pre-payment
 * screen. It passes the order type and id, the restaurant, the table, the total and the dishOrders
 * list as a Serializable extra.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import java.io.Serializable;

class ReturnToPayOrderClickListener implements OnClickListener{
	final PayOrderPreHandler handler;
    ReturnToPayOrderClickListener(PayOrderPreHandler handler){
    	this.handler=handler;
    }

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		intent.putExtra("order_type", handler.activity.orderType);
		intent.putExtra("order_id", handler.activity.orderId);
		intent.putExtra("rest_id", handler.activity.resId);
		intent.putExtra("table_num", handler.activity.tableNum);
		intent.putExtra("restname", handler.activity.resName);
		// The total is the sum built in the handler's case 0, sent as a string, e.g. 32.5 as
		// "32.5".
		intent.putExtra("totalprice", handler.activity.total+"");
		intent.putExtra("dishesCanOrder", (Serializable) handler.activity.dishOrders);
		intent.setClass(handler.activity,PayOrderActivity.class);
		handler.activity.startActivity(intent);
		handler.activity.finish();		
	}
}
