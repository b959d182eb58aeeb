/*
 * Toggles Bluetooth from a button on ZJPrinterActivity. When the adapter is off, it asks the
 * system to enable it; when it is on, it disables it directly and relabels the button "打开蓝牙".
 */
package service.jujutec.shangfankuai.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

class BluetoothToggleListener implements View.OnClickListener {
    final ZJPrinterActivity activity;

    BluetoothToggleListener(ZJPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // bluetoothAdapter must be non-null here. The enable request reports back to the
        // activity's onActivityResult under request code 8, so this branch leaves the label
        // unchanged.
        if (!activity.bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBtIntent, 8);
        } else {
            activity.bluetoothAdapter.disable();
            activity.bluetoothToggleText.setText("打开蓝牙");
        }
    }
}
