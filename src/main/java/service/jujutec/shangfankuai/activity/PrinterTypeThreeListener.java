/*
 * Starts choosing the printer for slot "3". It disconnects, tags the device list "3" so a pick is
 * saved there, and shows the dialog.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class PrinterTypeThreeListener implements View.OnClickListener {
    final PrinterActivity activity;

    PrinterTypeThreeListener(PrinterActivity printeractivity) {
        activity = printeractivity;
    }

    public void onClick(View view) {
        PrinterActivity.printerManager.DisConnected();
        activity.deviceListView.setTag("3");
        activity.showDeviceDialog();
    }
}
