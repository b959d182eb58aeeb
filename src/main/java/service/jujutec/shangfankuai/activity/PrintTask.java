/*
 * Prints the same merged dish receipt on each configured printer in turn, on whichever thread runs
 * this Runnable. For index i it connects printer i and prints. On success it posts what 1002 with
 * arg1 set to i, waits two seconds and disconnects. The handler acts only on the message for the
 * last index. An empty printer list posts what 1003 instead, which sends the user to printer
 * settings.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;
import android.util.Log;

import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.ReceiptPrinter;

class PrintTask implements Runnable {

   final MenuidenMod activity;

   PrintTask(MenuidenMod activity) {
      this.activity = activity;
   }

   public void run() {

      // With no printers, both loops below run zero times after what 1003 is posted, so no early
      // return is needed.
      if (activity.printerMacs.size() == 0) {
         Message msg = Message.obtain();
         msg.what = 1003;
         activity.uiHandler.sendMessage(msg);
      }
      String flag;
      // printType "58" uses connectNetworkPrinter and printHelper; any other value uses the ZJ pair.
      // printType must not be null.
      if (activity.printType.equals("58")) {
         for (int i = 0; i < activity.printerMacs.size(); i++) {
            activity.connectNetworkPrinter(i);
            Log.e("12", "12");
            // The total is passed as both the amount and the paid value, with "0.0" between them.
            flag = ReceiptPrinter.printHelper(activity.activity,
                  activity.mergedDishes, activity.restName,
                  activity.orderCid, activity.orderId, activity.orderTime,
                  activity.personNum, activity.tableNum + "",
                  activity.restTelephone, activity.restAddress,
                  activity.total + "", "0.0", activity.total + "",
                  activity.remarkText, activity.printerFont, "");

            // 打印未出错时通知界面，稍候断开打印机连接
            if (!flag.equals("error")) {
               Message msg2 = new Message();
               msg2.what = 1002;
               // arg1 carries the printer index so the handler can tell which one is last.
               msg2.arg1 = i;
               activity.uiHandler.sendMessage(msg2);
               try {
                  // The two-second pause comes before the disconnect; an interrupt only cuts the
                  // wait short.
                  Thread.sleep(2000);
               } catch (InterruptedException e1) {
                  e1.printStackTrace();
               }

               // When the helper returns "error", no 1002 is sent, the disconnect is skipped, and
               // the loop moves on to the next printer.
               PrinterActivity.printerManager.DisConnected();
            }
         }
      } else {
         for (int i = 0; i < activity.printerMacs.size(); i++) {
            // The same steps for the other printer type, using ZJprintHelper and stopping
            // printerService instead of disconnecting.
            activity.connectBluetoothPrinter(i);
            LogUtils.printContent(activity, "date:" + activity.orderTime);
            flag = ReceiptPrinter.ZJprintHelper(activity.activity,
                  activity.mergedDishes, activity.restName,
                  activity.orderCid, activity.orderId, activity.orderTime,
                  activity.personNum, activity.tableNum + "",
                  activity.restTelephone, activity.restAddress,
                  activity.total + "", "0.0", activity.total + "",
                  activity.remarkText, activity.printerFont, "");
            if (!flag.equals("error")) {
               Message msg2 = new Message();
               msg2.what = 1002;
               msg2.arg1 = i;

               activity.uiHandler.sendMessage(msg2);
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
