package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

/**
 * 蓝牙打印服务的回调：连接状态及打印机配置提示
 */
class BookBluetoothHandler extends Handler {
	final BookActivity1 activity;

	BookBluetoothHandler(BookActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 蓝牙连接状态变化
		case 1:
			switch (msg.arg1) {
			case 3:
				Toast.makeText(activity.getApplicationContext(), "连接成功",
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
			Toast.makeText(activity.getApplicationContext(), "请配置打印机",
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
