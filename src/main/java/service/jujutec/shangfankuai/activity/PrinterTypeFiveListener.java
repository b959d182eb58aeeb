/*
 * Starts choosing the printer for slot "5". It disconnects, tags the device list "5" so a pick is
 * saved there, and shows the dialog.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class PrinterTypeFiveListener implements View.OnClickListener {
    final PrinterActivity activity;

    PrinterTypeFiveListener(PrinterActivity printeractivity) {
        activity = printeractivity;
    }

    public void onClick(View view) {
        PrinterActivity.printerManager.DisConnected();
        activity.deviceListView.setTag("5");
        activity.showDeviceDialog();
    }
}
