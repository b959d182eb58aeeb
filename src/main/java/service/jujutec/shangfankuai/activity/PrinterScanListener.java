/*
 * Starts a Bluetooth scan for printers. With Bluetooth on and a scan state other than 0, it shows
 * the list and scan layout and fills matchedAdapter with the paired devices. It then starts a
 * PrinterScanThread and shows the dialog. The dialog stays non-cancelable until PrinterScanHandler
 * re-enables cancelling, and PrinterDiscoveryReceiver appends devices as they are found.
 */
package service.jujutec.shangfankuai.activity;

import android.bluetooth.BluetoothDevice;
import android.view.View;

class PrinterScanListener implements View.OnClickListener {
    final PrinterActivity activity;

    PrinterScanListener(PrinterActivity printeractivity) {
        activity = printeractivity;
    }

    public void onClick(View view) {
        // Clearing the tag puts the list in connect mode rather than save-to-slot mode for
        // PrinterListItemClickListener.
        activity.deviceListView.setTag(null);

        if (!PrinterActivity.printerManager.IsOpen()) {
            PrinterActivity.printerManager.OpenDevice();
            return;
        }

        // Scan state 0 ends the click with nothing shown.
        if (PrinterActivity.printerManager.GetScanState() == 0)
            return;

        activity.deviceListParent.getChildAt(0).setVisibility(View.VISIBLE);
        activity.deviceListParent.getChildAt(1).setVisibility(View.VISIBLE);
        activity.scanLayout.setVisibility(View.VISIBLE);
        activity.matchedAdapter.clear();

        activity.bondedDevices = PrinterActivity.printerManager.GetBondedDevice();
        if (activity.bondedDevices.size() > 0) {
            for (BluetoothDevice bluetoothDevice : activity.bondedDevices) {
                activity.matchedAdapter.add((new StringBuilder(String.valueOf(bluetoothDevice.getName()))).append("\n")
                        .append(bluetoothDevice.getAddress()).toString());
            }
        }

        activity.useBluetooth = true;
        activity.deviceListView.setAdapter(activity.matchedAdapter);
        PrinterScanThread scanThread = new PrinterScanThread(this);
        scanThread.start();
        activity.deviceDialog.show();

        activity.deviceDialog.setCancelable(false);
        activity.deviceDialog.setCanceledOnTouchOutside(false);
    }

}
