package service.jujutec.shangfankuai.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import service.jujutec.shangfankuai.printer.BlueToothServiceHolder;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.request.ToastUtil;

/**
 * Handles taps in the printer list. Each device entry reads "name\naddress". The list tag holds a
 * printer slot when a printer is being assigned, and is null when connecting directly.
 */
class PrinterListItemClickListener implements AdapterView.OnItemClickListener {
    final PrinterActivity activity;

    PrinterListItemClickListener(PrinterActivity printeractivity) {
        activity = printeractivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        String s = ((TextView) view).getText().toString();
        // Clears the slot only when a slot tag is set. With no tag, this entry falls through to
        // the address parsing below.
        if (s.equals("取消打印机")) {
            Object obj = adapterview.getTag();
            if (obj != null) {
                String s2 = obj.toString();
                activity.removePrinter(s2);
                activity.setPrinterText(s2, null);
                activity.clearPrinter(s2);
                activity.deviceDialog.dismiss();
                return;
            }
        }
        // Takes the last 17 characters as the device address and the rest, including the trailing
        // newline, as the name. Example: for a 25-character entry, s1 = s.substring(8) and s3 =
        // s.substring(0, 8). An entry shorter than 17 characters makes substring throw.
        String s1 = s.substring(-17 + s.length());
        String s3 = s.substring(0, -17 + s.length());

        Object obj1 = adapterview.getTag();
        if (obj1 != null) {
            String s4 = obj1.toString();
            // Slot mode: saves the printer for that slot and does not connect.
            activity.savePrinter(s4, s1, s3);
            ToastUtil.makeShortText(activity, "设置成功");
            activity.setPrinterText(s4, s1);
            activity.deviceDialog.dismiss();
        } else {
            // If the adapter is closed, the tap only opens it and the user must tap again.
            if (!PrinterActivity.printerManager.IsOpen()) {
                PrinterActivity.printerManager.OpenDevice();
                return;
            }
            // Scan state 0 sends what 2 to uiHandler, which hides the scan progress row.
            if (PrinterActivity.printerManager.GetScanState() == 0) {
                Message message = new Message();
                message.what = 2;
                activity.uiHandler.sendMessage(message);
            }
            // State 2 shows str_connecting elsewhere, so taps during an ongoing connect are
            // ignored.
            if (PrinterActivity.printerManager.getState() == 2) {
                LogUtils.error((new StringBuilder("连接中。。。"))
                        .append(s1).toString());
                return;
            } else {
                // Drops any current connection before connecting, then publishes the manager
                // through BlueToothServiceHolder for other screens.
                PrinterActivity.printerManager.DisConnected();
                PrinterActivity.printerManager.ConnectToDevice(s1);
                BlueToothServiceHolder.blueToothService = PrinterActivity.printerManager;
                return;
            }
        }
    }
}
