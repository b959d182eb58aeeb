/*
 * Handler for printer connection messages that only logs them at error level through LogUtils.
 * Messages whose what or arg1 is not listed are ignored.
 */
package service.jujutec.shangfankuai.printer;

import android.os.Handler;
import android.os.Message;

class PrinterConnectHandler extends Handler {

	final PrinterController controller;

	PrinterConnectHandler(PrinterController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 连接状态
			// When what is 1, arg1 carries the connection state: 0 and 1 both log as waiting, 2 as
			// connecting, 3 as connected.
			switch (msg.arg1) {
			case 0:
			case 1:
				LogUtils.e("等待连接.....");
				break;
			case 2:
				LogUtils.e("正在连接.....");
				break;
			case 3:
				LogUtils.e("连接成功");
				break;
			}
			break;
		case 1000:
			LogUtils.e("未配置打印机");
			break;
		case 6:
			LogUtils.e("无法连接设备.....");
			break;
		case 5:
			LogUtils.e("蓝牙已断开连接.....");
			break;
		}
	}
}
