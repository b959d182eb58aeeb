/*
 * Runs receipt printing as a single shared controller. Settings come from the "user" preferences.
 * Receipts are formatted with ReceiptFormatter and sent either to a BluetoothPrinter with ESC/POS
 * size commands or through an IZKCService. The formatted text carries "^^" and "$$" markers that
 * the print methods split on to switch sizes. The BluetoothPrinter is created lazily by
 * connectPrinters, so printing, writing size commands and disconnecting through it all require an
 * earlier connect. Connecting blocks the calling thread for up to two seconds per attempt.
 */
package service.jujutec.shangfankuai.printer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.smartdevice.aidl.IZKCService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.myapplication.application;

public class PrinterController {

    private BluetoothPrinter printer;
    private Handler handler = new PrinterConnectHandler(this);
    /**
     * Read once when the singleton is built; every print setting and printer name below comes from
     * this store.
     */
    private SharedPreferences prefs = application.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);

    private PrinterController() {
    }

    /**
     * The holder class creates the instance on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final PrinterController INSTANCE = new PrinterController();
    }

    public static final PrinterController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * If the scan state is 0, this returns false immediately. The discovery receiver sets that
     * state for every unbonded device it finds. If the connection state is 2, it sleeps one second
     * and returns false. Otherwise it connects unless the state is already 3, and returns true
     * only if the state is 3 after the wait.
     */
    public boolean connectPrinters(String address) {
        boolean connected = false;
        if (printer == null) {
            printer = new BluetoothPrinter(application.getContext(),handler);
        }

        if (!printer.IsOpen()) {
            printer.OpenDevice();
        }

        if (printer.GetScanState() == 0) {
            LogUtils.error("扫描中。。。");
        } else if (printer.getState() == 2) {
            LogUtils.error("连接中。。。");
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            if (printer.getState() != 3) {
                printer.ConnectToDevice(address);
                // give the connection up to two seconds to come up
                synchronized (this) {
                    try {
                        // The wait runs the full two seconds unless something calls notify on this
                        // controller.
                        wait(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            connected = printer.getState() == 3;
        }

        return connected;
    }

    public void disConnectBlueToothPrinter() {
        // Requires an earlier connectPrinters call, because that call creates the printer.
        printer.DisConnected();
    }

    public List<String> getBlueToothPrinterList() {
        List<String> printers = new ArrayList<>();
        // Reads keys "printer1" to "printer5" and skips empty values. For example, "A", "", "B",
        // "", "" yields [A, B].
        for (int i = 0; i < 5; i++) {
            String name = prefs.getString("printer" + (i + 1), "");
            if (!TextUtils.isEmpty(name)) {
                printers.add(name);
            }
        }
        return printers;
    }

    public boolean isBlueToothPrinterSelected() {
        return prefs.getBoolean("use_bluetooth", false);
    }

    public boolean isFrontPrinterSelected() {
        return isBlueToothPrinterSelected() || isHongZhiPrinterSelected();
    }

    public boolean isHongZhiPrinterSelected() {
        return prefs.getBoolean("use_hongzhi_printer", false);
    }

    public void printByBlueHongZhiPrinter(IZKCService smartService, boolean istable, List<DishesBean> history, String distr, String tabletext,
                                          String clerk, String datetime, String mRemark, double price, String paymode, String paymoney, int type) {
        boolean fontSmall, ticketHead, ticketTail, is80mm;
        String headstr = "", tailstr = "";
        int num;
        is80mm = prefs.getBoolean("is_bluetooth_printer_80", false);
        fontSmall = prefs.getBoolean("is_front_print_fontSmall", true) ? true : false;
        ticketHead = prefs.getBoolean("is_print_tickethead", false);
        ticketTail = prefs.getBoolean("is_print_tickettail", false);
        num = prefs.getInt("front_print_num", 1);
        // The head and tail text are read only when their flags are set; otherwise empty strings
        // go to the formatter.
        if (ticketHead) {
            headstr = prefs.getString("tickethead", "");
        }
        if (ticketTail) {
            tailstr = prefs.getString("tickettail", "");
        }
        String str = ReceiptFormatter.getFrontPrintText(istable, history, distr, tabletext, clerk, datetime, mRemark,
                price, paymode, paymoney, type, is80mm, fontSmall, headstr, tailstr);
        // Prints num copies. A RemoteException on one copy is logged, and the remaining copies are
        // still attempted.
        for (int i = 0; i < num; i++) {
            try {
                printFormattedText(smartService, str, fontSmall);
            } catch (RemoteException e) {
                Log.e("", "远程服务未连接...");
                e.printStackTrace();
            }
        }
    }

    private void printLineFeed(IZKCService smartService) {
        printEmptyLine(smartService, 1);
    }

    private void printEmptyLine(IZKCService smartService, int pagerId) {
        try {
            // Failures are logged rather than thrown, so a failed blank line does not stop the
            // rest of the receipt.
            smartService.printTextWithFont("", 0, pagerId);
        } catch (RemoteException e) {
            Log.e("", "远程服务未连接...");
            e.printStackTrace();
        }
    }

    private void printFormattedText(IZKCService smartService, String str, boolean fontSmall) throws RemoteException {
        // outside table mode the text starts with a header part separated by "^^"
        if (!(Boolean)PreferenceHelper.get(application.getContext(), "istable", false)) {
            String[] f = str.split("\\^\\^");
            LogUtils.error(Arrays.toString(f));
            printLineFeed(smartService);
            smartService.printGBKText(f[0]);
            str = f[1];
        }
        if (fontSmall) {
            printEmptyLine(smartService, 0);
            smartService.printGBKText(str);
        } else {
            // Large-font text must split into at least five parts on "$$". Parts are printed with
            // blank lines or line feeds between them: 0, 1 and 2 together, then 3, then 4.
            String[] strArrayF = str.split("\\$\\$");
            printDefaultEmptyLine(smartService);
            smartService.printGBKText(strArrayF[0]);
            printLineFeed(smartService);
            smartService.printGBKText(strArrayF[1]);
            smartService.printGBKText(strArrayF[2]);
            printLineFeed(smartService);
            smartService.printGBKText(strArrayF[3]);
            printDefaultEmptyLine(smartService);
            smartService.printGBKText(strArrayF[4]);
        }
    }

    private void printDefaultEmptyLine(IZKCService smartService) {
        printEmptyLine(smartService, 0);
    }

    public void printByBlueToothPrinter(String str, boolean fontSmall) {
        if (!(Boolean)PreferenceHelper.get(application.getContext(), "istable", false)) {
            String[] s = str.split("\\^\\^");
            LogUtils.error(Arrays.toString(s));
            // The part before "^^" is printed at double size and the rest continues as str.
            setDoubleFontSize();
            printCharacters(s[0]);
            str = s[1];
        }
        if (fontSmall) {
            setNormalFontSize();
            printCharacters(str);
        } else {
            // Large-font text needs at least five "$$" parts, and they alternate sizes: parts 0, 2
            // and 4 are normal, parts 1 and 3 are double.
            String[] s = str.split("\\$\\$");
            setNormalFontSize();
            printCharacters(s[0]);
            setDoubleFontSize();
            printCharacters(s[1]);
            setNormalFontSize();
            printCharacters(s[2]);
            setDoubleFontSize();
            printCharacters(s[3]);
            setNormalFontSize();
            printCharacters(s[4]);
        }
    }

    public void printByBlueToothPrinter(List<String> printers, boolean istable, List<DishesBean> history, String distr, String tabletext,
                                        String clerk, String datetime, String mRemark, double price, String paymode, String paymoney,
                                        int type, PrintCallback callback) {
        boolean fontSmall, ticketHead, ticketTail, is80mm;
        String headstr = "", tailstr = "";
        int num;
        boolean isConnected;
        // Printers are tried in list order. Each gets up to five connection attempts, since i++ <
        // 5 allows i values 1 to 5. Only the last printer decides the callback. For example, with
        // [A, B], if A fails and B prints, onSuccess is called. An empty list calls neither
        // method.
        for (int j = 0; j < printers.size(); j++) {
            LogUtils.error("第" + (j + 1) + "台打印机： " + printers.get(j));
            int i = 0;
            isConnected = false;
            while (!isConnected && i++ < 5) {
                LogUtils.error("第" + i + "次连接：" + printers.get(j));
                isConnected = connectPrinters(printers.get(j));
            }
            if (isConnected) {
                is80mm = prefs.getBoolean("is_bluetooth_printer_80", false);
                fontSmall = prefs.getBoolean("is_front_print_fontSmall", true);
                ticketHead = prefs.getBoolean("is_print_tickethead", false);
                ticketTail = prefs.getBoolean("is_print_tickettail", false);
                num = prefs.getInt("front_print_num", 1);
                if (ticketHead) {
                    headstr = prefs.getString("tickethead", "");
                }
                if (ticketTail) {
                    tailstr = prefs.getString("tickettail", "");
                }
                String str = ReceiptFormatter.getFrontPrintText(istable, history, distr, tabletext, clerk, datetime, mRemark, price, paymode, paymoney, type, is80mm, fontSmall, headstr, tailstr);
                // Each connected printer prints num copies of the same text.
                for (int k = 0;k < num; k++){
                    printByBlueToothPrinter(str, fontSmall);
                }
                if (j == printers.size() - 1) {
                    // onSuccess runs before the last printer is disconnected.
                    callback.onSuccess();
                }
                disConnectBlueToothPrinter();
            } else {
                if (j == printers.size() - 1) {
                    callback.onFailure();
                } else {
                    LogUtils.error("第 " + (j + 1) + "台连接失败");
                }
            }
        }
    }

    // ESC/POS "GS ! n": select character size
    private void setDoubleFontSize() {
        // In ESC/POS GS !, the low nibble scales height and the high nibble scales width. So n=1
        // doubles only the height, and setNormalFontSize's n=0 restores normal size.
        byte[] command = new byte[] { 0x1d, 0x21, 1 };
        printer.write(command);
    }

    private void setNormalFontSize() {
        byte[] command = new byte[] { 0x1d, 0x21, 0 };
        printer.write(command);
    }

    private void printCharacters(String msg) {
        printer.PrintCharacters(msg);
    }

    /**
     * At most one of these methods runs per printByBlueToothPrinter call, on the thread that
     * called it.
     */
    public interface PrintCallback {

        void onSuccess();

        void onFailure();

    }

}
