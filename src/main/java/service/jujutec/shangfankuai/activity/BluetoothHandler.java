/*
 * Turns Bluetooth printer service messages into feedback on OrderConfirm: connection state changes
 * are shown or logged, code 1000 prompts for printer setup, and other codes are ignored.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zj.btsdk.BluetoothService;

class BluetoothHandler extends Handler {
	/** -------------- 成员   -------------- **/
	final OrderConfirm confirm;

	/** -------------- 构造方法  -------------- **/
	BluetoothHandler(OrderConfirm confirm) {
		// The no-argument Handler constructor binds to the looper of the constructing thread, so
		// messages are handled there.
		super();
		this.confirm = confirm;
	}

	/** -------------- 重写方法   -------------- **/
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 蓝牙连接状态变化
		case BluetoothService.MESSAGE_STATE_CHANGE:
			// For state changes the new state arrives in arg1; value 1 is grouped with STATE_NONE
			// and only logged.
			switch (msg.arg1) {
			case BluetoothService.STATE_CONNECTED:
				Toast.makeText(confirm.getApplicationContext(), "连接成功",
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
			break;
		// 未配置打印机
		case 1000:
			Toast.makeText(confirm.getApplicationContext(), "请配置打印机",
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
