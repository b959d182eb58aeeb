/*
 * Disconnects the Bluetooth printer on a click, but only in state 3, the state
 * PrinterStatusUpdater shows as connected.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class PrinterDisconnectListener implements View.OnClickListener {
    final PrinterActivity activity;

    PrinterDisconnectListener(PrinterActivity printeractivity) {
        activity = printeractivity;
    }

    public void onClick(View view) {
        if (PrinterActivity.printerManager.getState() == 3) {
            PrinterActivity.printerManager.DisConnected();
        }
    }
}
