/*
 * Starts choosing the printer for slot "4". It disconnects, tags the device list "4" so a pick is
 * saved there, and shows the dialog.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class PrinterTypeFourListener implements View.OnClickListener {
    final PrinterActivity activity;

    PrinterTypeFourListener(PrinterActivity printeractivity) {
        activity = printeractivity;
    }

    public void onClick(View view) {
        PrinterActivity.printerManager.DisConnected();
        activity.deviceListView.setTag("4");
        activity.showDeviceDialog();
    }
}
