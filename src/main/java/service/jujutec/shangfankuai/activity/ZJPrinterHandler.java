package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

/**
 * what 1 is a connection state change carried in arg1. States 0 and 1 log waiting, 2 logs
 * connecting, and 3 shows a success toast. 5 reports a disconnect, 6 reports that connecting
 * failed, and other codes are ignored.
 */
class ZJPrinterHandler extends Handler {
    final ZJPrinterActivity activity;

    ZJPrinterHandler(ZJPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 连接状态变化
            case 1:
                switch (msg.arg1) {
                    case 0:
                        Log.d("蓝牙调试", "等待连接.....");
                        break;

                    case 1:
                        Log.d("蓝牙调试", "等待连接.....");
                        break;

                    case 2:
                        Log.d("蓝牙调试", "正在连接.....");
                        break;

                    case 3:
                        Toast.makeText(activity.getApplicationContext(),
                                "连接成功", Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        break;
                }
                break;

            case 5:
                Toast.makeText(activity.getApplicationContext(), "蓝牙已断开连接",
                        Toast.LENGTH_SHORT).show();
                break;

            case 6:
                Toast.makeText(activity.getApplicationContext(), "无法连接设备",
                        Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }
}
