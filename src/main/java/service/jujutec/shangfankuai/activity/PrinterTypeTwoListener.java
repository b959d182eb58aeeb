/*
 * Starts choosing the printer for slot "2". It disconnects, tags the device list "2" so a pick is
 * saved there, and shows the dialog.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class PrinterTypeTwoListener implements View.OnClickListener {
    final PrinterActivity activity;

    PrinterTypeTwoListener(PrinterActivity printeractivity) {
        activity = printeractivity;
    }

    public void onClick(View view) {
        PrinterActivity.printerManager.DisConnected();
        activity.deviceListView.setTag("2");
        activity.showDeviceDialog();
    }
}
