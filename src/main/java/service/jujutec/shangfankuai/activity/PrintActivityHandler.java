/*
 * Reacts to Wi-Fi printer events posted as Message codes on the handler's thread. It updates
 * PrintActivity's static connecting flag, its networkAvailable field and its receive thread. Code
 * 0 marks a connection, starts a new ReceiveThread and prints a test page. Codes 1 and 4 interrupt
 * the receive thread, 2 reports a failed connection, and 6 reads a printer status value from the
 * message.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PrintActivityHandler extends Handler {
    final PrintActivity activity;

    PrintActivityHandler(PrintActivity printactivity) {
        super();
        activity = printactivity;
    }

    public void handleMessage(Message message) {

        switch (message.what) {
            case 0://连接状态
                PrintActivity.connecting = 0;
                Toast.makeText(activity, "Connect the WIFI-printer successful",
                        Toast.LENGTH_SHORT).show();
                activity.networkAvailable = true;
                activity.receiveThread = activity.new ReceiveThread();
                activity.receiveThread.start();
                try {
                    // Waits one second after starting the receive thread and before printing the
                    // test page; this blocks the handler's thread for that time.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                activity.printTestPage();
                break;
            case 1:
                activity.networkAvailable = false;
                activity.receiveThread.interrupt();
                break;
            case 2:
                PrintActivity.connecting = 0;
                Toast.makeText(activity, "Connect the WIFI-printer error",
                        Toast.LENGTH_SHORT).show();
                break;
            case 4:
                PrintActivity.connecting = 0;
                Toast.makeText(activity, "Send Data Failed,please reconnect",
                        Toast.LENGTH_SHORT).show();
                activity.receiveThread.interrupt();
                break;
            case 6:
                String strStatus = message.obj.toString();
                // obj must hold a decimal integer string, or parseInt throws
                // NumberFormatException.
                int nStatus = Integer.parseInt(strStatus);
                byte bytemp = (byte) nStatus;
                // Bit 6 of the low byte is taken as the no-paper flag. For example, status 64
                // gives (64 >> 6) & 1 = 1 and shows the toast, while 63 gives 0 and shows nothing.
                int noPaper = (bytemp >> 6) & 0x01;
                if (noPaper == 1)
                    Toast.makeText(activity,
                            "The printer has no paper", Toast.LENGTH_SHORT)
                            .show();

            default:
                break;
        }
    }
}
