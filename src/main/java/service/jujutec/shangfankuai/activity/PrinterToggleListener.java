/*
 * Toggles Bluetooth through printerManager and sets controlText to name the next action. When
 * Bluetooth is on, the label becomes str_open, a connection in state 3 is dropped and the device
 * is closed. When it is off, the device is opened and the label becomes str_close.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.R;

class PrinterToggleListener implements View.OnClickListener {
    final PrinterActivity activity;

    PrinterToggleListener(PrinterActivity printeractivity) {
        activity = printeractivity;
    }

    public void onClick(View view) {
        if (PrinterActivity.printerManager.IsOpen()) {
            activity.controlText.setText(activity.getResources().getString(R.string.str_open));
            if (PrinterActivity.printerManager.getState() == 3) {
                //蓝牙连接成功
                PrinterActivity.printerManager.DisConnected();
            }
            try {
                // Blocks the UI thread for 200 ms between the disconnect and CloseDevice.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            PrinterActivity.printerManager.CloseDevice();
        } else {
            PrinterActivity.printerManager.OpenDevice();
            activity.controlText.setText(activity.getResources().getString(R.string.str_close));
        }
    }
}
