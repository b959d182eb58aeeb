/*
 * Prints the settled order's receipt on each configured printer in turn, on whatever thread runs
 * this task. printMode "58" uses connectPrinters, printHelper1 and PrinterActivity's manager; any
 * other mode uses the ZJ variants and ZJPrinterActivity's service. After each print that does not
 * return "error", it posts what=6 with the printer index in arg1 to resultHandler, waits two
 * seconds and then disconnects.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;
import android.util.Log;

import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.ReceiptPrinter;
import service.jujutec.shangfankuai.service.ServiceHelper;

class PrintOrderTask implements Runnable {

	final PayOrderActivity activity;
	
    PrintOrderTask(PayOrderActivity activity) {
    	this.activity = activity;
    }
    
	@Override
	public void run() {
		if (activity.printMode.equals("58")) {
			int i = 0;
			for (i = 0; i < activity.printers.size(); i++) {
				ServiceHelper.connectPrinters(activity.printers.get(i));
				Log.e("12", "12");
				LogUtils.printContent(activity, activity.orderInfo.getOrder_time());
				LogUtils.printContent(activity, activity.mergedDishes.toString());
				// Only the first 19 characters of order_time are passed, the length of "yyyy-MM-dd
				// HH:mm:ss"; a shorter string makes substring throw. This branch appends ".0" to
				// the total and paid texts ("35" becomes "35.0"), while the ZJ branch passes them
				// as typed; cash and union-pay values get ".0" in both branches.
				String printResult = ReceiptPrinter.printHelper1(activity.activity, activity.mergedDishes, activity.restName, activity.orderId,
						activity.orderInfo.getOrder_time().substring(0, 19), activity.orderInfo.getPerson_num(),
						activity.tableNum + "", activity.resPhone, activity.resAddress,
						activity.totalPayText.getText().toString() + ".0", 
						activity.changeAmount + "", 
						activity.truePayText.getText().toString() + ".0", 
						activity.orderInfo.getRemark(), activity.printerFont, activity.discountLabel.getText().toString()
						+ "  " + activity.changeAmount + "元", activity.cashEdit.getText().toString() + ".0", 
						activity.unionPayEdit.getText().toString() + ".0", "");
				// On "error" nothing is posted and no disconnect is called; the loop goes straight
				// on to the next printer.
				if (!printResult.equals("error")) {
					Message msg2 = new Message();
					msg2.what = 6;
					msg2.arg1 = i;
					activity.resultHandler.sendMessage(msg2);
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					PrinterActivity.printerManager.DisConnected();
				}
			}
		} else {
			int i;
			for (i = 0; i < activity.printers.size(); i++) {
				ServiceHelper.ZJconnectPrinters(activity.printers.get(i),
						activity.statusHandler,activity.activity);				
				String printResult=ReceiptPrinter.ZJprintHelper1(activity.activity, activity.mergedDishes, activity.restName,
						activity.orderId, activity.orderInfo.getOrder_time().substring(0,19),
						activity.orderInfo.getPerson_num()	, activity.tableNum+""
						, activity.resPhone, activity.resAddress, activity.totalPayText.getText().toString()
						, activity.changeAmount+"", activity.truePayText.getText().toString(), activity.orderInfo.getRemark(), activity.printerFont,
						activity.discountLabel.getText() .toString()+ "  "+activity.changeAmount+"元"
						, activity.cashEdit.getText().toString() +  ".0", activity.unionPayEdit.getText().toString() +  ".0", "");
						if (!printResult.equals("error")) {
							Message msg2 = new Message();
							msg2.what = 6;
							msg2.arg1 = i;
							activity.resultHandler.sendMessage(msg2);
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							ZJPrinterActivity.printerService.stop();
						}
			}
		}
	}
}
