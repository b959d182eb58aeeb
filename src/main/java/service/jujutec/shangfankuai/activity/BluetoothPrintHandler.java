/*
 * Turns numeric status messages into log lines or short toasts. A what of 1 reports connection
 * progress in arg1: 0 and 1 log waiting, 2 logs connecting, and 3 shows a success toast. A what of
 * 1000 asks the user to set up a printer, and any other code is ignored.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

/**
 * 蓝牙打印机连接状态及打印机配置提示处理器
 */

class BluetoothPrintHandler extends Handler {

    /**
     * Only its application context is used, to show the toasts.
     */
    final MenuidenMod activity;

    BluetoothPrintHandler(MenuidenMod activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                switch (msg.arg1) {
                    case 0:
                    case 1:
                        Log.d("蓝牙调试", "等待连接.....");
                        break;
                    case 2:
                        Log.d("蓝牙调试", "正在连接.....");
                        break;
                    case 3:
                        Toast.makeText(activity.getApplicationContext(), "连接成功",
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                break;
            case 1000:
                Toast.makeText(activity.getApplicationContext(), "请配置打印机",
                        Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }

    }
}
