/*
 * Sends the receipt to each configured printer in turn, and whatPrint picks the printer path. The
 * "58" path calls getContent for each index and disconnects PrinterActivity's manager, while the
 * other path calls connectZjPrinterWithRetry and stops ZJPrinterActivity's service. After each
 * printer it posts what=1000 with the index to settleHandler, which ends the checkout when the
 * last index arrives.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

import service.jujutec.shangfankuai.activity.PrinterActivity;
import service.jujutec.shangfankuai.activity.ZJPrinterActivity;

class PrintReceiptTask implements Runnable {
    final SettleActivity activity;

    PrintReceiptTask(SettleActivity settleactivity) {
        activity = settleactivity;
    }

    @Override
    public void run() {
        String str = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.format(new Date());
        // An empty list posts 1001, so SettleHandler closes the dialog with a toast. The loops
        // below then run zero times.
        if (activity.printerAddresses.size() == 0) {
            Message message1 = Message.obtain();
            message1.what = 1001;
            activity.settleHandler.sendMessage(message1);
        }
        if (activity.whatPrint.equals("58")) {
            for (int index = 0; index < activity.printerAddresses.size(); index++) {
                activity.getContent(index);
                if (!str.equals("error")) {
                    Message message = new Message();
                    message.what = 1000;
                    // arg1 lets SettleHandler recognise the last printer: with 3 addresses, index
                    // 2 triggers the move on.
                    message.arg1 = index;
                    activity.settleHandler.sendMessage(message);

                    try {
                        // Waits 2 seconds per printer before disconnecting, so 3 printers take at
                        // least 6 seconds. This must run off the UI thread.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    PrinterActivity.printerManager.DisConnected();
                }
            }
        } else {
            for (int index = 0; index < activity.printerAddresses.size(); index++) {
                activity.connectZjPrinterWithRetry(index);
                if (!str.equals("error")) {
                    Message message = new Message();
                    message.what = 1000;
                    message.arg1 = index;
                    activity.settleHandler.sendMessage(message);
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
