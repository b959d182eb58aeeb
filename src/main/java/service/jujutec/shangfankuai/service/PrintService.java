/*
 * Connects saved Bluetooth printers and prints orders through the printer manager held by
 * PrinterActivity. onCreate loads the "user" preferences and starts PrintStarter on a background
 * thread, which calls connectPrinters for each saved address. printMenus prints one order through
 * ReceiptPrinter. The static handler is assigned outside this class and receives the scan notice.
 */
package service.jujutec.shangfankuai.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.util.List;

import service.jujutec.shangfankuai.activity.PrinterActivity;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.printer.BlueToothServiceHolder;
import service.jujutec.shangfankuai.printer.ReceiptPrinter;

public class PrintService extends Service {
	String printerAddresses[];
	SharedPreferences preferences;
	public static Handler handler;
	private String printerText;

	/**
	 * If the device is closed it is only opened, and this address is not connected on this call.
	 * When it is open, a scan state of 0 posts message 2 and state 2 counts as already connected.
	 * Otherwise the old link is dropped before connecting to the address, and the manager is
	 * shared through BlueToothServiceHolder.
	 */
	public void connectPrinters(String address) {
		// 判断设备是否开启
		if (!PrinterActivity.printerManager.IsOpen()) {
			// 打开设备
			PrinterActivity.printerManager.OpenDevice();
		} else {
			// 判断是否在搜索
			if (PrinterActivity.printerManager.GetScanState() == 0) {
				Message m = new Message();
				m.what = 2;
				handler.sendMessage(m);
			}
			// 判断是否已经连接
			if (PrinterActivity.printerManager.getState() == 2) {
				Log.e("tag", "已连接");
			} else {
				Log.e("address", String.valueOf(address));
				PrinterActivity.printerManager.DisConnected();
				// 连接到设备
				PrinterActivity.printerManager.ConnectToDevice(address);

				if (PrinterActivity.printerManager != null) {
					Log.e("mBTService", "hasValue");
				} else {
					Log.e("mBTService", "null");
				}
				BlueToothServiceHolder.blueToothService = PrinterActivity.printerManager;
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 下标1到5对应printer1到printer5
		printerAddresses = new String[6];
		preferences = PrintService.this.getSharedPreferences("user", MODE_PRIVATE);
		new Thread(new PrintStarter(this)).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	/**
	 * 打印订单
	 * 
	 * @return 打印成功返回true
	 */
	public boolean printMenus(Context mContext, final List<DishesBean> menuList,
			String orderType, String mPrintTime, String mPrintOrderNum,
			String total_price, String original_price, String waiter,
			String orderNo, String address, String remark, String menNum,
			String table_number) {
		// The font setting is read on every call, so a change applies without restarting the
		// service; the default is the small-font option.
		SharedPreferences mSharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
		printerText = mSharedPreferences.getString("printertext", "小字体");
		boolean isSuccess = true;
		// 参数按 printHelper 的顺序：店名(无)、订单号、单号、时间、方式、桌号、服务员、地址、金额、地址、人数、备注
		String printResult = ReceiptPrinter.printHelper(mContext, menuList,
				"", orderNo, mPrintOrderNum, mPrintTime, orderType,
				table_number, waiter, address, total_price, address, menNum,
				remark, printerText, "");
		// Only the exact text "error" counts as failure; any other result is treated as success.
		if (printResult.equals("error"))
			isSuccess = false;
		return isSuccess;
	}
}
