package service.jujutec.shangfankuai.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import service.jujutec.shangfankuai.R;

/**
 * Fills the new-device list during a Bluetooth scan. ACTION_FOUND adds each device not yet bonded
 * as its name, a newline and its address. DISCOVERY_FINISHED stops the progress spinner, restores
 * the title and adds a placeholder line if nothing was found. The list is the static
 * DeviceListActivity.newDevicesAdapter, so its entries outlive this receiver.
 */
class DeviceDiscoveryReceiver extends BroadcastReceiver {
    final DeviceListActivity deviceListActivity;
    DeviceDiscoveryReceiver(DeviceListActivity deviceListActivity){
        this.deviceListActivity = deviceListActivity;
    }
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // 找到设备
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            // 从Intent中取得找到的蓝牙设备
            BluetoothDevice device = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // 如果设备尚未匹配
            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                DeviceListActivity.newDevicesAdapter.add(device.getName() + "\n"
                        + device.getAddress());
            }
            // 搜索完毕
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            deviceListActivity.setProgressBarIndeterminateVisibility(false);
            deviceListActivity.setTitle(R.string.select_device);
            // The count includes any devices added earlier in this scan, so the placeholder
            // appears only when the adapter is still empty.
            if (DeviceListActivity.newDevicesAdapter.getCount() == 0) {
                // 当没有找到设备
                String noDevices = deviceListActivity.getResources().getText(
                        R.string.none_found).toString();
                DeviceListActivity.newDevicesAdapter.add(noDevices);
            }
        }
    }
}
