/*
 * Handles printer messages for PayOrderActivity. Code 1 carries the connection state in arg1:
 * states 0 to 2 are logged and state 3 shows a toast. Code 1000 asks the user to configure a
 * printer.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

class PrinterStatusHandler extends Handler {
	final PayOrderActivity activity;

	PrinterStatusHandler(PayOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 打印机连接状态
			switch (msg.arg1) {
			// States 0 and 1 share one log line; any other arg1 value is ignored.
			case 0:
			case 1:
				Log.d("蓝牙调试", "等待连接.....");
				break;
			case 2:
				Log.d("蓝牙调试", "正在连接.....");
				break;
			case 3:
				Toast.makeText(activity.getApplicationContext(), "连接成功",
						Toast.LENGTH_SHORT).show();
				break;
			}
			break;
		case 1000:
			Toast.makeText(activity.getApplicationContext(), "请配置打印机",
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
