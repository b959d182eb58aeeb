package service.jujutec.shangfankuai.tablemanager;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

//蓝牙打印机
class BluetoothHandler extends Handler {

    final BookActivity bookActivity;

    BluetoothHandler(BookActivity bookActivity) {
        this.bookActivity = bookActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // 连接状态变化，arg1 为新状态
                // State 3 shows a toast, states 2, 1 and 0 only log, and any other state is
                // ignored.
                switch (msg.arg1) {
                    case 3:
                        Toast.makeText(bookActivity.getApplicationContext(),
                                "连接成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Log.d("蓝牙调试", "正在连接.....");
                        break;
                    case 1:
                    case 0:
                        Log.d("蓝牙调试", "等待连接.....");
                        break;
                }
                break;
            // Code 1000 only prompts the user to configure a printer.
            case 1000:
                Toast.makeText(bookActivity.getApplicationContext(),
                        "请配置打印机", Toast.LENGTH_SHORT).show();
                break;
        }

    }
}
