/*
 * Reacts to Wi-Fi printer events for WifiPrintActivity: connect success (0), connection closed
 * (1), connect failure (2), send failure (4) and printer status (6). On success it marks the
 * printer connected, starts a new ReceiveThread and prints a test page. The shared static
 * connecting flag is reset to 0 on success, connect failure and send failure.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class WifiPrintHandler extends Handler {
    final WifiPrintActivity activity;

    WifiPrintHandler(WifiPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 连接成功
            case 0:
                WifiPrintActivity.connecting = 0;
                Toast.makeText(activity, "Connect the WIFI-printer successful",
                		Toast.LENGTH_SHORT).show();
                activity.printerConnected = true;

                // activity.new creates the inner ReceiveThread bound to this activity, and a fresh
                // thread is made on every success message.
                activity.receiveThread = activity.new ReceiveThread();
                activity.receiveThread.start();

                // The one-second sleep runs on the handler's thread before printTestPage, so no
                // other message is handled during it.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                activity.printTestPage();
                break;

            // 连接失败
            case 2:
                WifiPrintActivity.connecting = 0;
                Toast.makeText(activity, "Connect the WIFI-printer error",
                		Toast.LENGTH_SHORT).show();
                break;

            // 连接关闭
            case 1:
                activity.printerConnected = false;
                // receiveThread must already have been created by case 0; before that, this call
                // throws NullPointerException. The same holds in case 4.
                activity.receiveThread.interrupt();
                break;
            // 打印机状态，第 6 位表示缺纸
            case 6:
                // msg.obj carries the status as decimal text, and bit 6 set means no paper; for
                // example, 64 gives (64 >> 6) & 1 = 1.
                byte state = (byte) Integer.parseInt(msg.obj.toString());
                if (((state >> 6) & 1) == 1) {
                    Toast.makeText(activity, "The printer has no paper",
                    		Toast.LENGTH_SHORT).show();
                }
                break;
            // 发送失败
            case 4:
                WifiPrintActivity.connecting = 0;
                Toast.makeText(activity, "Send Data Failed,please reconnect",
                		Toast.LENGTH_SHORT).show();
                activity.receiveThread.interrupt();
                break;
        }
    }
}
