/*
 * Prints the current order over Bluetooth: an empty uniqueDishes list stops with a toast; with
 * Bluetooth on, a progress dialog is shown, then dishes are merged, the list is built and print
 * settings load; with Bluetooth off, enabling it is requested.
 */
package service.jujutec.shangfankuai.activity;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import service.jujutec.shangfankuai.printer.LoadingDialog;
import service.jujutec.shangfankuai.request.ToastUtil;

// 打印按钮事件监听
class PrintClickListener implements View.OnClickListener {
	/** -------------- 成员   -------------- **/
	final OrderConfirm confirm;


	/** -------------- 构造方法   -------------- **/
	PrintClickListener(final OrderConfirm confirm) {
		super();
		this.confirm = confirm;
	}

	/**-------------- 事件方法   -------------- **/
	@Override
	public void onClick(View v) {
		Log.i("zsj", "打印走这里");
		// The size check needs uniqueDishes to be non-null here; any non-empty list goes on to the
		// Bluetooth check.
		if (confirm.uniqueDishes.size() == 0) {
			ToastUtil.makeLongText(confirm.context, "无点菜信息，请点菜");
		} else {
			BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
			if (blueadapter.isEnabled()) {

				// The dialog is kept in confirm.printDialog rather than a local, so it stays
				// reachable after this method returns.
				confirm.printDialog = LoadingDialog.createDialog(confirm.context);
				confirm.printDialog.setMessage("正在打印请稍后...");
				confirm.printDialog.show();

				confirm.mergeDishes();
				confirm.getBookList();
				confirm.loadPrintSettings();
			} else {
				confirm.enableBluetooth();
				Toast.makeText(confirm, "请打开蓝牙",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
