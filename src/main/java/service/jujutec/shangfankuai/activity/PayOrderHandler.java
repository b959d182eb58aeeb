/*
 * Main-thread handler that drives checkout for PayOrderActivity as a chain of message codes. Code
 * 0 prepares the screen from the order's dishes. Code 1 updates the table status and sends 2, and
 * 2 stamps the time and starts PayOrderSubmitThread, which sends 3. Code 3 starts PayInfoThread,
 * which sends 4, and 4 prints the receipts. Code 6 arrives once per printer and moves to the
 * OrderConfirm screen after the last one. Steps 1 to 4 go on only while payResult is 0.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.printer.LoadingDialog;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class PayOrderHandler extends Handler {
	final PayOrderActivity activity;

	PayOrderHandler(PayOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.selectedDishes = new ArrayList<DishesBean>();
			Log.i("disheselect", activity.dishesText + "");
			if (activity.dishesText != null)
				activity.selectedDishes = activity.parseDishes(activity.dishesText);

			// 总价
			for (int i = 0; i < activity.selectedDishes.size(); i++) {
				// Each dish adds its price times its quantity onto totalPrice as it stands; for
				// example, 12.5 × 2 adds 25.0.
				activity.totalPrice += (double) activity.selectedDishes.get(i).getPrice()
						* (double) activity.selectedDishes.get(i).getNum();
			}

			// The cast drops the fraction, so a total of 23.7 gives an originalAmount of 23.
			activity.originalAmount = (int) activity.totalPrice;

			activity.setClickListeners();
			activity.addTextWatchers();

			activity.showPayAmount(activity.originalAmount);
			activity.recalculate();
			break;
		case 1:
			if (activity.payResult == 0) {
				// The return value of updateTableStatus replaces payResult, so case 2 reports the
				// outcome of the table update.
				activity.payResult = activity.updateTableStatus(activity.tableNum + "");
				Message msg1 = new Message();
				msg1.what = 2;
				activity.resultHandler.sendMessage(msg1);
				activity.printButton.setEnabled(false);
			} else
				Toast.makeText(activity, "结账失败", Toast.LENGTH_LONG).show();
			break;
		case 2:
			ServiceDialogHelper.closeDialog();
			if (activity.payResult == 0) {
				Toast.makeText(activity, "结账成功", Toast.LENGTH_LONG).show();
				Date date = new Date();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// payExtraInfo holds the current time as yyyy-MM-dd HH:mm:ss, and
				// PayOrderSubmitThread sends it with each payment record.
				activity.payExtraInfo = format.format(date);
				new PayOrderSubmitThread(this).start();
			} else {
				Toast.makeText(activity, "结账失败", Toast.LENGTH_LONG).show();
			}
			break;
		case 3:
			if (activity.payResult == 0) {
				new PayInfoThread(this).start();
				Toast.makeText(activity, "添加支付信息成功", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity, "添加支付信息失败", Toast.LENGTH_LONG).show();
			}
			break;
		case 4:
			if (activity.payResult == 0) {
				Toast.makeText(activity, "添加优惠方式信息成功", Toast.LENGTH_LONG).show();
				activity.waitDialog = LoadingDialog.createDialog(activity);
				activity.waitDialog.setMessage("正在打印请稍后...");
				activity.waitDialog.show();
				activity.mergeDishes();
				activity.getBookList();
				activity.printReceipt();
			} else {
				Toast.makeText(activity, "添加优惠方式信息失败", Toast.LENGTH_LONG).show();
			}
			break;
		case 6:
			// Only the message whose arg1 equals the last printer index closes the dialog and
			// navigates. With three printers, arg1 2 does this, while 0 and 1 do nothing.
			if (msg.arg1 == activity.printers.size() - 1) {
				activity.waitDialog.dismiss();
				Intent intent2 = new Intent();
				intent2.putExtra("order_id", activity.orderId);
				intent2.putExtra("rest_id", activity.restId);
				// The weixin extra carries the text of the union-pay amount field.
				intent2.putExtra("weixin", activity.unionPayEdit.getText().toString());
				intent2.setClass(activity, OrderConfirm.class);
				activity.startActivity(intent2);
				activity.finish();
			}
			break;
		}
	}
}
