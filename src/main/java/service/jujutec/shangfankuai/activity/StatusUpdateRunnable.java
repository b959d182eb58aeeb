package service.jujutec.shangfankuai.activity;

import com.zj.btsdk.BluetoothService;

import service.jujutec.shangfankuai.R;

/**
 * The field named activity holds the monitor thread, so activity.activity is the
 * ZJPrinterActivity. State 3 shows connected, 2 shows connecting, and any other state shows
 * disconnected. Nothing changes while printerService is null.
 */
class StatusUpdateRunnable implements Runnable {
    final StateMonitorThread activity;

    StatusUpdateRunnable(StateMonitorThread activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ZJPrinterActivity.printerService != null) {
            if (ZJPrinterActivity.printerService.getState() == BluetoothService.STATE_CONNECTED) {
                activity.activity.statusText.setText(activity.activity.getResources().getString(
                        R.string.str_connected));
            } else if (ZJPrinterActivity.printerService.getState() == BluetoothService.STATE_CONNECTING) {
                activity.activity.statusText.setText(activity.activity.getResources().getString(
                        R.string.str_connecting));
            } else {
                activity.activity.statusText.setText(activity.activity.getResources().getString(
                        R.string.str_disconnected));
            }
        }
    }

}
