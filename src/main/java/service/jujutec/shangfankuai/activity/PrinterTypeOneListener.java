/*
 * Starts choosing the printer for slot "1". It disconnects, tags the device list "1" so a pick is
 * saved there, and shows the dialog.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class PrinterTypeOneListener implements View.OnClickListener {
    final PrinterActivity activity;

    PrinterTypeOneListener(PrinterActivity printeractivity) {
        activity = printeractivity;
    }

    public void onClick(View view) {
        PrinterActivity.printerManager.DisConnected();
        activity.deviceListView.setTag("1");
        activity.showDeviceDialog();
    }
}
