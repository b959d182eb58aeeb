/*
 * Sends print jobs to a network printer through WifiCommunication. conn_print opens a socket to
 * the printer's address on port 9100, and the outcome arrives later at PrintHandler. On the
 * connected message the handler sets printing and starts ReceiveThread to poll status bytes. It
 * then prints the stored printData via print_houchu, which ends with feedAndCut closing the
 * connection, so each job needs a new connection. ReceiveThread posts each status byte back as
 * code 6, where bit 6 set shows a no-paper toast. printing gates both print paths and is cleared
 * by the disconnected message.
 */
package service.jujutec.shangfankuai.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zj.wfsdk.PrintPic;
import com.zj.wfsdk.WifiCommunication;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.printer.LogUtils;

/**
 * WIFI打印机类
 */
public class WifiPrinter {
    /**
     * Built in both constructors with this instance's handler, so connect, send and disconnect
     * events reach PrintHandler.
     */
    public WifiCommunication communication = null;
    /**
     * Replaced on every connected message; the send-failed and disconnected cases interrupt it to
     * stop status polling.
     */
    ReceiveThread printThread = null;
    /**
     * Set by the connected message and cleared by the disconnected one; print_houchu and
     * print_test do nothing while it is false.
     */
    public boolean printing;
    /**
     * Created on the constructing thread, so that thread needs a Looper, and every printer
     * callback runs there.
     */
    private Handler handler = new PrintHandler();
    private Context context;
    /**
     * One connect attempt at a time for this instance's connection. conn_print sets it to 1, and
     * the connected, connect-failed and send-failed messages all put it back to 0.
     */
    private int connectState = 0;
    private String printData;
    private String printerIp;



    /**
     * Leaves printerIp and printData null; the no-argument conn_print uses printerIp as it is, so
     * the two-argument overload has to set it first.
     */
    public WifiPrinter(Context context) {
        this.context = context;
        if (communication == null) {
            communication = new WifiCommunication(handler);
            Log.i("TAG", "重新构建打印对象 ");
        }
    }

    /**
     * Swaps the field's handler for a new PrintHandler before building the communication object,
     * so callbacks go to this second handler.
     */
    public WifiPrinter(Context context, String printerIp, String printData) {
        this.context = context;
        handler = new PrintHandler();
        communication = new WifiCommunication(handler);
        this.printData = printData;
        this.printerIp = printerIp;
    }


    private class PrintHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WifiCommunication.WFPRINTER_CONNECTEDERR: // 连接失败

                    connectState = 0;
                    Toast.makeText(context, "Connect the WIFI-printer error", Toast.LENGTH_SHORT).show();
                    break;
                case WifiCommunication.SEND_FAILED: // 发送失败
                    connectState = 0;//连接断开
                    Toast.makeText(context, "Send Data Failed,please reconnect", Toast.LENGTH_SHORT).show();
                    printThread.interrupt();
                    break;
                case WifiCommunication.WFPRINTER_CONNECTED: // 连接成功
                    String print_data = printData;
                    connectState = 0;
                    printing = true;

                    printThread = new ReceiveThread();
                    printThread.start();// 开启接受接收数据的线程

                    try {
                        // The 1 s pause runs on the handler's thread, after the receive thread
                        // starts and before the job is sent.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Prints the stored job; print_houchu never reads its address argument.
                    print_houchu(printerIp, printData);

                    Log.i("TAG", "走handler的打印" + printData);
                    break;
                case WifiCommunication.WFPRINTER_DISCONNECTED: // 断开连接
                    printing = false;
                    if (printThread != null) {
                        printThread.interrupt();
                    }
                    break;
                case 6: // 收到打印机状态
                    // msg.obj holds the int from revByte; the cast keeps only its low 8 bits for
                    // the bit test.
                    byte recData = (byte) Integer.parseInt(msg.obj.toString());
                    if (((recData >> 6) & 1) == 1) {//缺纸
                        Toast.makeText(context, "The printer has no paper", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void feedAndCut() {
        byte[] data2 = {0x1D, 0x56, 0x42, 0x5A};//切纸

        communication.sndByte(data2);
        communication.close();
    }

    private void printTest() {
        byte cmd[] = new byte[4];
        cmd[0] = 0x10;
        cmd[1] = 0x04;
        cmd[2] = 0x04;
        communication.sndByte(cmd);
        cmd[0] = 0x1b;
        cmd[1] = 0x42;
        cmd[2] = 0x04;
        cmd[3] = 0x01;
        communication.sndByte(cmd);
        // 获取语言
        String lang = context.getString(R.string.strLang);
        printLogo();
        byte[] read = new byte[3];
        read[0] = 0x1b;
        read[1] = 0x21;//The function is selected according to the value of n
        // Only the strLang values "en" and "ch" print text; any other value prints only the logo
        // and the cut.
        if (lang.compareTo("en") == 0) {
            // read[2] starts at zero, so OR-ing 0x10 sets just that bit and the AND with 0xEF
            // below clears it again.
            read[2] |= 0x10;// 倍高
            communication.sndByte(read);
            communication.sendMsg("Congratulations! \n\n", "GBK");
            // 打印文字
            read[2] &= 0xEF;// 取消倍高
            communication.sndByte(read);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            String msg = "  You have sucessfully created communications between your device and our WIFI printer.\n\n  our company is a high-tech enterprise which specializes in R&D,"
                    + "manufacturing,marketing of thermal printers and barcode scanners.\n\n";
            communication.sendMsg(msg, "GBK");
        } else if (lang.compareTo("ch") == 0) {
            read[2] |= 0x10;// 倍高
            communication.sndByte(read);
            communication.sendMsg("恭喜您! \n\n", "GBK");
            read[2] &= 0xEF;// 取消倍高
            communication.sndByte(read);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            StringBuffer sb = new StringBuffer();
            sb.append("  您已经成功的连接上了我们的WIFI打印机！\n\n  示例点餐管理平台，您身边的餐饮管理专家. \n\n");
            String msg = sb.toString();
            communication.sendMsg(msg, "GBK");
        }
        cmd[0] = 0x1D;
        cmd[1] = 0x56;//切纸
        cmd[2] = 0x42;//
        cmd[3] = 0x5A;//
        communication.sndByte(cmd);
    }

    private void printLogo() {
        PrintPic pg = new PrintPic();
        pg.initCanvas(384);
        pg.initPaint();
        pg.drawImage(0, 0, "/mnt/sdcard/icon.bmp");
        byte[] sendData = pg.printDraw();

        // 分次打印
        int split = pg.getWidth() / 8 * 5;
        // split is the byte count of five rows at width/8 bytes per row: a width of 384 gives 48
        // bytes per row and 240 per chunk.
        byte[] square = new byte[split];
        int x = 0, y = 0, z = 0;
        byte[] printdata = new byte[8];
        if (pg.getLength() != 0) {
            printdata[x++] = 0x1d;
            printdata[x++] = 0x76;
            printdata[x++] = 0x30;
            printdata[x++] = 0x00;

            // The header holds the bytes per row and the row count split into low and high bytes;
            // 300 rows become 44 and 1.
            printdata[x++] = (byte) (pg.getWidth() / 8);
            printdata[x++] = 0x00;
            printdata[x++] = (byte) (pg.getLength() % 256);
            printdata[x++] = (byte) (pg.getLength() / 256);
            communication.sndByte(printdata);
            // 每次发送5行图像数据
            for (int i = 0; i < pg.getLength() / 5 + 1; i++) {
                int len = 0;
                if (i < pg.getLength() / 5) {
                    len = 5;
                } else {
                    len = pg.getLength() % 5;
                }
                for (int j = 0; j < pg.getWidth() / 8 * len; j++) {

                    square[y] = sendData[z];
                    z++;
                    y++;
                }
                communication.sndByte(square);
                try {
                    Thread.sleep(60);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                for (int j = 0; j < split; j++) {
                    square[j] = 0x00;
                }
                y = 0;
            }
        }
    }

    public void close_print() {
        communication.close();
    }

    public void conn_print() {
        // Uses printerIp as it stands and leaves connectState untouched.
        communication.initSocket(printerIp, 9100);
    }


    /**
     * 连接打印机
     */
    public void conn_print(String printerIp, String printData) {
        this.printerIp = printerIp;
        this.printData = printData;
        LogUtils.errorTag("TAG", "conn_print初始化打印信息：" + this.printData);
        // The address and data above are stored even while connectState is 1, so a call during a
        // pending attempt changes the job the connected case prints but opens no second socket.
        if (connectState == 0) {
            connectState = 1;
            LogUtils.errorTag("wifi调试", "点击\"连接\"");

            communication.initSocket(printerIp, 9100);
        }
    }


    public void print_houchu(String printerId, String printData) {
        if (printing) {
            Log.i("TAG", "要打印的信息：" + printData);
            if (printData != null && printData.length() > 0) {
                byte initPrinter[] = {0x10, 0x04, 0x04};

                communication.sndByte(initPrinter);
                StringBuffer sb = new StringBuffer();
                sb.append(printData);
                byte cm[] = new byte[3];
                cm[0] = 0x1D;
                cm[1] = 0x21;
                cm[2] |= 0x01;// 倍高
                communication.sndByte(cm);
                communication.sendMsg(sb.toString(), "gbk");
                byte cm2[] = new byte[3];
                cm2[0] = 0x0A;
                cm2[1] = 0x0D;
                communication.sndByte(cm2);
            }
            // Runs even for null or empty data, so an empty job still cuts and closes the
            // connection.
            feedAndCut();
        }

    }

    public void print_test() {
        if (printing) {

            printTest();
        }
    }


    class ReceiveThread extends Thread {

        @Override
        public void run() {
            try {
                Message msg = new Message();
                while (true) {
                    // Polls every 20 ms; -1 counts as no data and is not forwarded.
                    int state = communication.revByte();
                    if (state != -1) {
                        msg = handler.obtainMessage(6);
                        msg.obj = state;
                        handler.sendMessage(msg);
                    }
                    Thread.sleep(20);// 延时一段时间接收数据
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.d("wifi调试","退出线程");
                return;
            }
        }
    }
}
