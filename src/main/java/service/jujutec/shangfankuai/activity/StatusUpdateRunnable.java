/*
 * Refreshes ZJPrinterActivity's Bluetooth status label from the shared static printerService.
 * StateMonitorThread posts a new instance to the status view on each cycle, so this code runs on
 * the UI thread.
 */
package service.jujutec.shangfankuai.activity;

import com.zj.btsdk.BluetoothService;

import service.jujutec.shangfankuai.R;

/**
 * monitor.activity is the ZJPrinterActivity. State 3 shows connected, 2 shows connecting, and
 * any other state shows disconnected. Nothing changes while printerService is null.
 */
class StatusUpdateRunnable implements Runnable {
    final StateMonitorThread monitor;

    StatusUpdateRunnable(StateMonitorThread monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        // The static field is read again on every run, so a service created after the monitor
        // started is picked up on the next tick.
        if (ZJPrinterActivity.printerService != null) {
            if (ZJPrinterActivity.printerService.getState() == BluetoothService.STATE_CONNECTED) {
                // The label text comes from string resources, so the wording follows the app's
                // resource set, not literals in this code.
                monitor.activity.statusText.setText(monitor.activity.getResources().getString(
                        R.string.str_connected));
            } else if (ZJPrinterActivity.printerService.getState() == BluetoothService.STATE_CONNECTING) {
                monitor.activity.statusText.setText(monitor.activity.getResources().getString(
                        R.string.str_connecting));
            } else {
                monitor.activity.statusText.setText(monitor.activity.getResources().getString(
                        R.string.str_disconnected));
            }
        }
    }

}
