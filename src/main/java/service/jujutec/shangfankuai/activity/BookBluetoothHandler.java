/*
 * Turns Bluetooth service messages for BookActivity1 into toasts or debug log lines. Messages of
 * any kind other than a state change or 1000 are ignored.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zj.btsdk.BluetoothService;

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
		case BluetoothService.MESSAGE_STATE_CHANGE:
			switch (msg.arg1) {
			case BluetoothService.STATE_CONNECTED:
				Toast.makeText(activity.getApplicationContext(), "连接成功",
						Toast.LENGTH_SHORT).show();
				break;
			case BluetoothService.STATE_CONNECTING:
				Log.d("蓝牙调试", "正在连接.....");
				break;
			case 1:
			case BluetoothService.STATE_NONE:
				Log.d("蓝牙调试", "等待连接.....");
				break;
			}
			// Without this break, a state change would fall through into the 1000 case and also
			// show the printer toast.
			break;
		// 未配置打印机
		case 1000:
			Toast.makeText(activity.getApplicationContext(), "请配置打印机",
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
