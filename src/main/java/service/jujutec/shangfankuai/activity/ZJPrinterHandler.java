/*
 * Turns ZJ Bluetooth SDK messages for ZJPrinterActivity into log lines and toasts. State changes
 * are logged, with a toast once connected, and lost or failed connections each show a short toast.
 * No fields are changed here, so the status label is left to StatusUpdateRunnable.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zj.btsdk.BluetoothService;

class ZJPrinterHandler extends Handler {
    final ZJPrinterActivity activity;

    ZJPrinterHandler(ZJPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 连接状态变化
            case BluetoothService.MESSAGE_STATE_CHANGE:
                // msg.arg1 carries the new state. STATE_NONE and the literal 1 both log "等待连接",
                // and any unlisted state is ignored.
                switch (msg.arg1) {
                    case BluetoothService.STATE_NONE:
                        Log.d("蓝牙调试", "等待连接.....");
                        break;

                    case 1:
                        Log.d("蓝牙调试", "等待连接.....");
                        break;

                    case BluetoothService.STATE_CONNECTING:
                        Log.d("蓝牙调试", "正在连接.....");
                        break;

                    case BluetoothService.STATE_CONNECTED:
                        // Toasts use the application Context rather than the activity.
                        Toast.makeText(activity.getApplicationContext(),
                                "连接成功", Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        break;
                }
                break;

            case BluetoothService.MESSAGE_CONNECTION_LOST:
                Toast.makeText(activity.getApplicationContext(), "蓝牙已断开连接",
                        Toast.LENGTH_SHORT).show();
                break;

            case BluetoothService.MESSAGE_UNABLE_CONNECT:
                Toast.makeText(activity.getApplicationContext(), "无法连接设备",
                        Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }
}
