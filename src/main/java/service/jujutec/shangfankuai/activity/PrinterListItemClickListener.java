/*
 * Handles a click in the device list, whose entries are name, newline, address strings. The list's
 * tag selects the mode. A slot tag ("1" to "5", set by the type listeners) saves the picked device
 * for that slot, or clears the slot when "取消打印机" is picked. A null tag connects to the device at
 * once through printerManager and stores the manager in BlueToothServiceHolder.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import service.jujutec.shangfankuai.printer.BlueToothServiceHolder;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.request.ToastUtil;

class PrinterListItemClickListener implements AdapterView.OnItemClickListener {
    final PrinterActivity activity;

    PrinterListItemClickListener(PrinterActivity printeractivity) {
        activity = printeractivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        String entry = ((TextView) view).getText().toString();
        if (entry.equals("取消打印机")) {
            Object tag = adapterview.getTag();
            if (tag != null) {
                String slot = tag.toString();
                activity.removePrinter(slot);
                activity.setPrinterText(slot, null);
                activity.clearPrinter(slot);
                activity.deviceDialog.dismiss();
                return;
            }
        }
        // Takes the last 17 characters as the device address and the rest, including the trailing
        // newline, as the name. Example: for a 25-character entry, address = entry.substring(8) and
        // name = entry.substring(0, 8). An entry shorter than 17 characters makes substring throw.
        String address = entry.substring(-17 + entry.length());
        String name = entry.substring(0, -17 + entry.length());

        Object tag = adapterview.getTag();
        if (tag != null) {
            String slot = tag.toString();
            activity.savePrinter(slot, address, name);
            ToastUtil.makeShortText(activity, "设置成功");
            activity.setPrinterText(slot, address);
            activity.deviceDialog.dismiss();
        } else {
            // When Bluetooth is off, it is switched on and the click goes no further, so the user
            // must pick the device again.
            if (!PrinterActivity.printerManager.IsOpen()) {
                PrinterActivity.printerManager.OpenDevice();
                return;
            }
            // Scan state 0 sends message 2 to uiHandler before the connection step.
            if (PrinterActivity.printerManager.GetScanState() == 0) {
                Message message = new Message();
                message.what = 2;
                activity.uiHandler.sendMessage(message);
            }
            // State 2 is shown as connecting by PrinterStatusUpdater, so a click during a
            // connection attempt is only logged.
            if (PrinterActivity.printerManager.getState() == 2) {
                LogUtils.error((new StringBuilder("连接中。。。"))
                        .append(address).toString());
                return;
            } else {
                // Any current link is dropped before connecting. The manager is then stored in the
                // static BlueToothServiceHolder.blueToothService.
                PrinterActivity.printerManager.DisConnected();
                PrinterActivity.printerManager.ConnectToDevice(address);
                BlueToothServiceHolder.blueToothService = PrinterActivity.printerManager;
                return;
            }
        }
    }
}
