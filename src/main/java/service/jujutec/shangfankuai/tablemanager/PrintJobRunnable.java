/*
 * Print job run off the UI thread. For each configured printer address it prints with print2 when
 * printMode is "58", or with print otherwise. It then posts message 8 with that printer's index,
 * waits two seconds and disconnects the matching printer manager. With no addresses it posts
 * message 13.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Message;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import service.jujutec.shangfankuai.activity.PrinterActivity;
import service.jujutec.shangfankuai.activity.ZJPrinterActivity;

class PrintJobRunnable implements Runnable {

    final BookActivity bookActivity;

    PrintJobRunnable(BookActivity bookActivity) {
        this.bookActivity = bookActivity;
    }

    @Override
    public void run() {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);

        // There is no printer
        if (bookActivity.printerAddresses.size() == 0) {
            // There is no return after this message; the loops below simply run zero times.
            Message message = Message.obtain();
            message.what = 13;
            bookActivity.uiHandler.sendMessage(message);
        }

        // "58" routes to print2 and PrinterActivity.printerManager; any other mode uses print and
        // ZJPrinterActivity.printerService.
        if (bookActivity.printMode.equals("58")) {
            for (int i = 0; i < bookActivity
                    .printerAddresses.size(); i++) {
                bookActivity.print2(i);
                Log.e("12", "12");
                if (!"".equals("error")) {
                    Message msg = new Message();
                    msg.what = 8;
                    msg.arg1 = i;
                    bookActivity.uiHandler
                            .sendMessage(msg);
                    try {
                        // Each printer adds two seconds before the disconnect, so three printers
                        // take at least six seconds plus print time.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        // An interruption is only logged; the disconnect still runs.
                        e.printStackTrace();
                    }
                    PrinterActivity.printerManager
                            .DisConnected();
                }
            }
        } else {
            for (int i = 0; i < bookActivity
                    .printerAddresses.size(); i++) {
                bookActivity.print(i);
                Log.e("12", "12");
                if (!"".equals("error")) {
                    Message msg = new Message();
                    msg.what = 8;
                    msg.arg1 = i;
                    bookActivity.uiHandler
                            .sendMessage(msg);
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ZJPrinterActivity.printerService
                            .stop();
                }
            }
        }

    }

}
