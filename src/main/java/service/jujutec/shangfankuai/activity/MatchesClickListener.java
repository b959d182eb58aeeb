/*
 * Fills the device list with the Bluetooth devices that the printer service reports as already
 * paired.
 */
package service.jujutec.shangfankuai.activity;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.ArrayAdapter;

import service.jujutec.shangfankuai.R;

class MatchesClickListener implements View.OnClickListener {
    final ZJPrinterActivity activity;

    MatchesClickListener(ZJPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Lists the paired devices as "name\naddress" in deviceList; a tap there connects
        // (DeviceItemClickListener).
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.device_name);
        activity.pairedDevices = ZJPrinterActivity.printerService.getPairedDev();
        if (activity.pairedDevices.size() > 0) {
            for (BluetoothDevice device : activity.pairedDevices) {
                adapter.add(device.getName() + "\n" + device.getAddress());
            }
        } else {
            // With nothing paired, one placeholder row from R.string.str_nomatched is shown in the
            // same list, where it can still be tapped.
            adapter.add(activity.getResources().getString(R.string.str_nomatched));
        }
        activity.deviceList.setAdapter(adapter);
    }
}
