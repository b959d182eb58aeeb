/*
 * Calls the API to set the order's check type to "1" for the restaurant, order id and order type,
 * then reports to the activity handler. On result_flag "0" it sends message 10 with obj "确认";
 * otherwise it sends message 15.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

import java.util.Map;

import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

class CheckCanOrderTask implements Runnable {
	final CheckCanOrderClickListener listener;

	CheckCanOrderTask(CheckCanOrderClickListener listener) {
		this.listener = listener;
	}

	public void run() {
		try {
			String str = ApiService.getService().upDateCanOrderCheckType(
					this.listener.handler.activity.restId,
					this.listener.handler.activity.orderId,  this.listener.handler.activity.orderType + "", "1");
			// A null response, a nonzero flag and any exception all end in message 15, so the
			// handler cannot tell these failures apart.
			if (str != null) {
				Map resultMap = OrderDataParser
						.getResponseFlagandMessage(str);
				// A missing result_flag yields null and throws here. The catch prints it and
				// sends message 15.
				if (((String) resultMap.get("result_flag")).equals("0")) {
					Message msg = new Message();
					msg.obj = "确认";
					msg.what = 10;
					this.listener.handler.activity.handler
							.sendMessage(msg);
				} else {
					this.listener.handler.activity.handler.sendEmptyMessage(15);
				}
			} else {
				this.listener.handler.activity.handler.sendEmptyMessage(15);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.listener.handler.activity.handler.sendEmptyMessage(15);
		}
	}
}
