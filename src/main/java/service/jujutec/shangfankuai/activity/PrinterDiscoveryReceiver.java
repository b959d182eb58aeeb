/*
 * Receives devices found by a Bluetooth scan. Each non-null device is added to matchedAdapter as a
 * name, newline, address entry. A null device is taken as the end of the scan and sends message 1
 * to uiHandler.
 */
package service.jujutec.shangfankuai.activity;

import android.bluetooth.BluetoothDevice;
import android.os.Message;

import service.jujutec.shangfankuai.printer.BluetoothPrinter;

class PrinterDiscoveryReceiver implements BluetoothPrinter.OnReceiveListener {
    final PrinterActivity activity;

    PrinterDiscoveryReceiver(PrinterActivity printeractivity) {
        activity = printeractivity;
    }

    public void OnReceive(BluetoothDevice bluetoothdevice) {
        if (bluetoothdevice != null) {
            activity.matchedAdapter.add((new StringBuilder(String.valueOf(bluetoothdevice.getName()))).append("\n")
                    .append(bluetoothdevice.getAddress()).toString());
            return;
        }
        Message message = new Message();
        message.what = 1;
        activity.uiHandler.sendMessage(message);
    }
}
