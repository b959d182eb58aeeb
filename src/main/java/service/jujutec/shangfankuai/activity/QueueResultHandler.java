/*
 * Reports queue-number and table-assignment results on the RestServer screen. It reads resultCode,
 * placeholder, orderId, customerId and resId from the activity, so these must be set before the
 * message is posted. what 0 reports the queue number, and what 1 reports the table. A success in
 * either case also sends the customer a notice on a worker thread. When beforeSubmit is set, the
 * number is handed back to the caller as the activity result.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import service.jujutec.shangfankuai.service.ApiService;

class QueueResultHandler extends Handler {
	final RestServer activity;

	QueueResultHandler(RestServer activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Queue-number result: code 0 is success and 4 means the order has expired. Any other code
		// shows nothing but still reaches the beforeSubmit step below.
		if (msg.what == 0) {
			if (activity.resultCode == 0) {
				activity.tableNumText.setText("成功获取排队号，排队号为："
						+ activity.placeholder + " 号");
				final ApiService apiService = ApiService.getService();
				// The notice is sent on a worker thread. A failed notice is only logged, and the
				// success toast still shows.
				new Thread(new Runnable() {
					public void run() {
						try {
							apiService.addNotice(activity.customerId,
									activity.resId,
									"您正在排队",
									" 排队号：" + activity.placeholder +
											"  订单号：" + activity.orderId);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}).start();
				Toast.makeText(activity, "为订单成功设置排队号",
					Toast.LENGTH_LONG).show();
			} else if (activity.resultCode == 4) {
				Toast.makeText(activity, "取号失败，订单已过期",
						Toast.LENGTH_LONG).show();
			}
			// This runs for every resultCode, so a failed request still returns placeholder as
			// "queue_num"; the screen is not finished in this branch.
			if (activity.beforeSubmit) {
				Intent intent = new Intent(activity, MenuidenMod.class);
				intent.putExtra("queue_num", activity.placeholder);
				activity.setResult(Activity.RESULT_OK, intent);
			}
		}

		// Table result: only code 0 acts. Any other code shows no toast and leaves the screen
		// open.
		if (msg.what == 1) {
			if (activity.resultCode == 0) {
				Toast.makeText(activity, "为订单成功分桌", Toast.LENGTH_LONG).show();
				final ApiService apiService = ApiService.getService();
				// The text is read here on the main thread, so the worker thread only receives the
				// finished string.
				final String content = "桌号:" + activity.deskNumEdit.getText().toString().trim() + "  订单号：" + activity.orderId + "  请您就餐";
				// The notice is sent on a worker thread.
				new Thread(new Runnable() {
					public void run() {
						try {
							apiService.addNotice(activity.customerId,
									activity.resId,
									"分桌成功",
									content);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}).start();
				if (activity.beforeSubmit) {
					Intent intent = new Intent(activity, MenuidenMod.class);
					intent.putExtra("table_num", activity.deskNumEdit.getText()
							.toString().trim());
					activity.setResult(Activity.RESULT_OK, intent);
				}
				// Finishing after setResult is what delivers the "table_num" result to the caller.
				activity.finish();
			}
		}
	}
}
