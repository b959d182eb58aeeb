/*
 * Shows a short toast telling whether ZJPrinterActivity has a Bluetooth adapter. The check looks
 * only at whether the activity's bluetoothAdapter field is null.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;

// 检查是否有蓝牙设备
class BluetoothStatusListener implements View.OnClickListener {
    final ZJPrinterActivity activity;

    BluetoothStatusListener(ZJPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.bluetoothAdapter != null) {
            ToastUtil.makeShortText(activity, "有蓝牙设备");
        } else {
            ToastUtil.makeShortText(activity, "没有蓝牙设备");
        }
    }
}
