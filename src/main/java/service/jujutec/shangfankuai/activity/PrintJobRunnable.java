/*
 * Prints the current order on each printer address held by BookActivity1, one printer at a time,
 * on whatever thread runs it. A printType of "58" selects ReceiptPrinter.printHelper with
 * PrinterActivity.printerManager; any other value selects ZJprintHelper with
 * ZJPrinterActivity.printerService. Each printer is reconnected by its index before printing.
 * After any result other than "error", the activity's handler receives message 8 with the index in
 * arg1, and the connection is closed two seconds later.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.ReceiptPrinter;

// 依次在各台打印机上打印订单的线程
class PrintJobRunnable implements Runnable {
    final BookActivity1 activity;

    PrintJobRunnable(BookActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 系统时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String orderTime = formatter.format(curDate);
        // With no printers, message 13 goes to the handler and both loops below run zero times, so
        // nothing is printed.
        if (activity.printerAddresses.size() == 0) {
            Message msg = Message.obtain();
            msg.what = 13;
            activity.handler.sendMessage(msg);
        }
        if (activity.printType.equals("58")) {
            for (int i = 0; i < activity.printerAddresses.size(); i++) {
                activity.reconnectPrinter(i);
                Log.e("12","12");
                // The order id is passed twice, and "0.0" sits between two copies of totalPrice.
                // tableNo comes from the shared application class and is turned into text by
                // string concatenation.
                String print_state = ReceiptPrinter.printHelper(activity, activity.mergedDishes,//菜品
                        activity.resName,//餐厅名字
                        activity.orderId,
                        activity.orderId,
                        orderTime,//打印时间
                        activity.personCount,
                        "" + application.tableNo,
                        activity.resTele,
                        activity.resAddress,
                        activity.totalPrice + "",//总价
                        "0.0",

                        activity.totalPrice + "", activity.remark,
                        activity.printFontName, "");// 打印字体
                // 打印成功后断开连接
                if (!print_state.equals("error")) {
                    Message msg = new Message();
                    msg.what = 8;
                    msg.arg1 = i;
                    activity.handler.sendMessage(msg);
                    try {
                        // The sleep sits between sending message 8 and closing the connection, so
                        // each successful printer delays the next one by two seconds. After
                        // "error", no message is sent and the connection is not closed.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    PrinterActivity.printerManager.DisConnected();
                }
            }
        }
        else {
            // This loop mirrors the one above for the ZJ Bluetooth printers: it reconnects through
            // reconnectBluetoothPrinter and closes with printerService.stop().
            for (int i = 0; i < activity.printerAddresses.size(); i++) {
                activity.reconnectBluetoothPrinter(i);
                Log.e("12","12");
                String print_state = ReceiptPrinter.ZJprintHelper(activity, activity.mergedDishes,
                        activity.resName, activity.orderId, activity.orderId, orderTime,
                        activity.personCount, "" + application.tableNo, activity.resTele,
                        activity.resAddress, activity.totalPrice + "", "0.0", activity.totalPrice + "",
                        activity.remark, activity.printFontName, "");

                // 打印成功后断开连接
                if (!print_state.equals("error")) {
                    Message msg = new Message();
                    msg.what = 8;
                    msg.arg1 = i;
                    activity.handler.sendMessage(msg);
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
