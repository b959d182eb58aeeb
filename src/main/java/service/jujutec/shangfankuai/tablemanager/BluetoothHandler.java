/*
 * Turns printer SDK messages into feedback for BookActivity. State-change messages toast on a
 * successful connection and log the connecting and waiting states. Code 1000 toasts a prompt to
 * configure a printer.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zj.btsdk.BluetoothService;

//蓝牙打印机
class BluetoothHandler extends Handler {

    final BookActivity bookActivity;

    BluetoothHandler(BookActivity bookActivity) {
        this.bookActivity = bookActivity;
    }

    /**
     * There is no super call, so what values other than the two cases are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case BluetoothService.MESSAGE_STATE_CHANGE: // 连接状态变化，arg1 为新状态
                switch (msg.arg1) {
                    case BluetoothService.STATE_CONNECTED:
                        Toast.makeText(bookActivity.getApplicationContext(),
                                "连接成功", Toast.LENGTH_SHORT).show();
                        break;
                    case BluetoothService.STATE_CONNECTING:
                        Log.d("蓝牙调试", "正在连接.....");
                        break;
                    // arg1 of 1 is logged the same way as STATE_NONE.
                    case 1:
                    case BluetoothService.STATE_NONE:
                        Log.d("蓝牙调试", "等待连接.....");
                        break;
                }
                break;
            case 1000:
                Toast.makeText(bookActivity.getApplicationContext(),
                        "请配置打印机", Toast.LENGTH_SHORT).show();
                break;
        }

    }
}
