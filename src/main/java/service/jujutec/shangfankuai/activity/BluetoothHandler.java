package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

/**
 * Built with no Looper argument, so it binds to the looper of the thread that constructs it.
 */
class BluetoothHandler extends Handler {
	/** -------------- 成员   -------------- **/
	final OrderConfirm confirm;

	/** -------------- 构造方法  -------------- **/
	BluetoothHandler(OrderConfirm confirm) {
		super();
		this.confirm = confirm;
	}

	/** -------------- 重写方法   -------------- **/
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 蓝牙连接状态变化
		case 1:
			// arg1 3 shows a toast, 2 only logs, 1 and 0 share one log line; any other value is
			// ignored.
			switch (msg.arg1) {
			case 3:
				Toast.makeText(confirm.getApplicationContext(), "连接成功",
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Log.d("蓝牙调试", "正在连接.....");
				break;
			case 1:
			case 0:
				Log.d("蓝牙调试", "等待连接.....");
				break;
			}
			break;
		// 未配置打印机
		case 1000:
			// The application context is used for both toasts here.
			Toast.makeText(confirm.getApplicationContext(), "请配置打印机",
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
