/*
 * Passes Bluetooth discovery broadcasts on to the owning printer's scan listener. Each found
 * device that is not bonded is reported with the printer's scan state set to 0. When discovery
 * ends, the state is set to 1 and the listener receives null.
 */
package service.jujutec.shangfankuai.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BluetoothDiscoveryReceiver extends BroadcastReceiver {
    final BluetoothPrinter printer;

    /**
     * The printer supplies both the scan state this receiver updates and the listener it notifies.
     */
    BluetoothDiscoveryReceiver(BluetoothPrinter bluetoothPrinter) {
        this.printer = bluetoothPrinter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // only devices that are not yet bonded are reported
            if (bluetoothDevice.getBondState() != 12) {
                this.printer.setScanState(0);
                this.printer.scanListener.OnReceive(bluetoothDevice);
            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            this.printer.setScanState(1);
            // Null is the end-of-discovery marker, so listeners must check for it before using the
            // device.
            this.printer.scanListener.OnReceive(null);
        }
    }
}
