/*
 * Reacts to result codes from employee save calls on the handler's thread. what 0 shows one toast
 * and 1 to 3 show another. Codes 1 and 2 also broadcast a "refresh" action and finish the
 * activity, while 3 leaves it open. Other codes do nothing.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import service.jujutec.shangfankuai.request.ToastUtil;

class EmployeeHandler extends Handler {
		final NewEmployeeActivity activity;
		EmployeeHandler(NewEmployeeActivity newemployeeactivity) {
			activity=newemployeeactivity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				ToastUtil.makeShortText(activity, "失败");
			} else if (msg.what == 1) {
				ToastUtil.makeShortText(activity, "成功");
				Intent intent = new Intent();
				intent.setAction("refresh");
				activity.sendBroadcast(intent);
				activity.finish();
			} else if (msg.what == 2) {
				ToastUtil.makeShortText(activity, "成功");
				Intent intent = new Intent();
				intent.setAction("refresh");
				activity.sendBroadcast(intent);
				activity.finish();
			} else if (msg.what == 3) {
				ToastUtil.makeShortText(activity, "成功");
			}
		}
}
