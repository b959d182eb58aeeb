/*
 * Turns messages from the printer connection into feedback on SettleActivity: a toast asking for
 * printer setup, debug logs while connecting, and a toast once connected.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

class BluetoothHandler2 extends Handler {
    final SettleActivity activity;

    BluetoothHandler2(SettleActivity settleactivity) {
        activity = settleactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            // 打印
            case 1000:
                Toast.makeText(activity.getApplicationContext(), "请配置打印机", Toast.LENGTH_SHORT).show();
                break;

            case 1:
                // For what 1, arg1 carries the connection state. 0 and 1 log waiting, 2 logs
                // connecting, 3 shows a success toast, and any other value does nothing.
                switch (message.arg1) {
                    case 0:
                    case 1:
                        Log.d("蓝牙调试", "等待连接.....");
                        break;
                    case 2:
                        Log.d("蓝牙调试", "正在连接.....");
                        break;
                    case 3:
                        Toast.makeText(activity.getApplicationContext(), "连接成功", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;

        }
    }
}
