/*
 * Ends the scan UI of PrinterActivity's device dialog. Message 1 makes the dialog cancelable
 * again, stops the Bluetooth scan, hides scanLayout and shows "扫描完毕". Message 2 only hides
 * scanLayout, and other codes are ignored.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;

class PrinterScanHandler extends Handler {
    final PrinterActivity activity;

    PrinterScanHandler(PrinterActivity printeractivity) {
        super();
        activity = printeractivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case 1:
                // Undoes the setCancelable(false) that PrinterScanListener sets while a scan runs.
                activity.deviceDialog.setCancelable(true);
                activity.deviceDialog.setCanceledOnTouchOutside(true);
                PrinterActivity.printerManager.StopScan();
                activity.scanLayout.setVisibility(View.GONE);
                ToastUtil.makeShortText(activity, "扫描完毕");
                return;

            case 2:
                activity.scanLayout.setVisibility(View.GONE);
                return;
        }
    }
}
