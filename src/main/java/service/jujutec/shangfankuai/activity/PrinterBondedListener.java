/*
 * Shows the paired Bluetooth devices in PrinterActivity's device dialog, or switches Bluetooth on
 * if it is off. With Bluetooth on, it refills deviceAdapter with one name, newline, address entry
 * for each bonded device plus a "取消打印机" entry, then shows deviceDialog. When no device is paired
 * it adds a no-match message instead.
 */
package service.jujutec.shangfankuai.activity;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import service.jujutec.shangfankuai.R;

class PrinterBondedListener implements View.OnClickListener {
    final PrinterActivity activity;

    PrinterBondedListener(PrinterActivity printeractivity) {
        activity = printeractivity;
    }

    public void onClick(View view) {
        if (PrinterActivity.printerManager.IsOpen()) {
            // A null tag means the list is not tied to a printer slot;
            // PrinterListItemClickListener then connects instead of saving.
            activity.deviceListView.setTag(null);
            activity.deviceListView.setAdapter(activity.deviceAdapter);
            activity.deviceAdapter.clear();
            activity.bondedDevices = PrinterActivity.printerManager.GetBondedDevice();
            if (activity.bondedDevices.size() > 0) {
                for (BluetoothDevice bluetoothDevice : activity.bondedDevices) {
                    activity.deviceAdapter.add((new StringBuilder(String.valueOf(bluetoothDevice
                            .getName()))).append("\n")
                            .append(bluetoothDevice.getAddress()).toString());

                }

                activity.deviceAdapter.add("取消打印机");
            } else {
                String s = activity.getResources().getString(R.string.str_nomatched);
                activity.deviceAdapter.add(s);
            }
            activity.deviceDialog.show();
        } else {
            PrinterActivity.printerManager.OpenDevice();
        }
    }
}
