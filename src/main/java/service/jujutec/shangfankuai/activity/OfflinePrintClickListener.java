/*
 * Prints an order while offline: only an id containing a minus sign is printed, with a progress
 * dialog and print settings loaded if Bluetooth is on, otherwise OrderConfirm is asked to enable
 * Bluetooth.
 */
package service.jujutec.shangfankuai.activity;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.Toast;

import service.jujutec.shangfankuai.bean.CanOrder;
import service.jujutec.shangfankuai.printer.LoadingDialog;
import service.jujutec.shangfankuai.request.ToastUtil;

//点击打印事件
class OfflinePrintClickListener implements View.OnClickListener {
	/*** -------------- 成员   -------------- ***/
	final OrderConfirm confirm;


	OfflinePrintClickListener(final OrderConfirm confirm) {
		super();
		this.confirm = confirm;
	}

	/*** -------------- 事件方法    -------------- ***/
	@Override
	public void onClick(View v) {
		// Only the first entry of orders is checked, e.g. id -3 goes on to print while id 42 gets
		// the offline-only toast; the list must not be empty.
		if (String.valueOf(((CanOrder) confirm.orders.get(0)).getId()).contains("-")) {
			BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
			if (blueadapter.isEnabled()) {

				confirm.printDialog = LoadingDialog.createDialog(confirm.context);
				confirm.printDialog.setMessage("正在打印请稍后...");
				confirm.printDialog.show();

				confirm.loadPrintSettings();

			} else {
				confirm.enableBluetooth();
				Toast.makeText(confirm, "请打开蓝牙",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			ToastUtil.makeShortText(confirm.context, "离线状态，只支持打印离线订单");
		}
	}
}
