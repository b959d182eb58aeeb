/*
 * Marks the order complete by calling upDateCanOrderType with type "4" for the restaurant and
 * order id. When result_flag is "0" it posts message 10 with obj "完成".
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

import java.util.Map;

import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

class CompleteOrderTask implements Runnable {
	final CompleteOrderClickListener listener;

	CompleteOrderTask(CompleteOrderClickListener listener) {
		this.listener = listener;
		
	}

	public void run() {
		try {
			String str = ApiService.getService().upDateCanOrderType(
					this.listener.handler.activity.restId,  this.listener.handler.activity.orderId + "", "4");
			// A null response or any other flag posts message 11, the same message the catch block
			// sends.
			if (str != null) {
				Map resultMap = OrderDataParser
						.getResponseFlagandMessage(str);
				// An exception, including a missing result_flag, is printed and sends 11.
				if (((String) resultMap.get("result_flag")).equals("0")) {
					// Message 10 is also sent by CheckCanOrderTask, so only obj tells the two
					// outcomes apart.
					Message msg = new Message();
					msg.obj = "完成";
					msg.what = 10;
					this.listener.handler.activity.handler
							.sendMessage(msg);
				} else {
					this.listener.handler.activity.handler.sendEmptyMessage(11);
				}
			} else {
				this.listener.handler.activity.handler.sendEmptyMessage(11);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.listener.handler.activity.handler.sendEmptyMessage(11);
		}
	}
}
