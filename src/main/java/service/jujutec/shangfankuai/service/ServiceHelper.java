/*
 * Static helpers for printers and restaurant data: two loops that keep reconnecting a printer
 * until its state reads 3, a query for the restaurant discount, a read of saved printer addresses
 * and a VIP check. The network helpers call ApiService synchronously, print and swallow
 * exceptions, and report failure through their return value, an empty list or -1. The Bluetooth
 * loop shares ZJPrinterActivity.printerService and creates it on first use.
 */
package service.jujutec.shangfankuai.service;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.zj.btsdk.BluetoothService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.activity.PrinterActivity;
import service.jujutec.shangfankuai.activity.ZJPrinterActivity;

public class ServiceHelper {

    /**
     * Static cache of the last parsed discount. doGetRestById resets it before parsing each
     * response, so an empty list returns 0 and null.
     */
    private static String discountDetail;
    private static int discountType;

    /**
     * 连接蓝牙打印机，直到连接成功
     *
     * @param mac      蓝牙打印机MAC地址
     */
    public static void ZJconnectPrinters(String mac, Handler handler2, Context context) {
        BluetoothDevice bluetoothDevice;
        if (ZJPrinterActivity.printerService == null) {
            ZJPrinterActivity.printerService = new BluetoothService(context, handler2);
        }
        // Each pass stops the previous attempt, connects again and waits 3 s. There is no attempt
        // limit, so the call blocks its thread until getState() returns 3.
        do {
            ZJPrinterActivity.printerService.stop();
            bluetoothDevice = ZJPrinterActivity.printerService.getDevByMac(mac);
            ZJPrinterActivity.printerService.connect(bluetoothDevice);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (ZJPrinterActivity.printerService.getState() != 3);
    }

    /**
     * 连接打印机，直到连接成功
     */
    public static void connectPrinters(String macAddress) {
        // Same loop as ZJconnectPrinters, but on PrinterActivity.printerManager, which must
        // already exist because it is used without a null check.
        do {
            PrinterActivity.printerManager.DisConnected();
            PrinterActivity.printerManager.ConnectToDevice(macAddress);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (PrinterActivity.printerManager.getState() != 3);
    }


    /**
     * 获取餐厅折扣
     */
    public static List<String> doGetRestById(String restId) {
        ApiService apiService = ApiService.getService();
        List<String> result = new ArrayList<>();
        String str = null;
        try {
            str = apiService.getRestById(restId);
            if (str != null) {
                JSONObject jb = new JSONObject(str);
                JSONArray jArr = jb.getJSONObject("Response").getJSONArray("can_resinfo_list");
                discountType = 0;
                discountDetail = null;
                // With several entries only the last one's values remain; with none the result is
                // ["0", null].
                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject object = jArr.getJSONObject(i);
                    discountType = object.getInt("discount_type");
                    discountDetail = object.getString("discount_detail");
                }
                result.add(discountType + "");
                result.add(discountDetail);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on a null response or an exception and returns an empty list, so callers must
        // check the size before reading index 0 or 1.
        return result;
    }

    public static ArrayList<String> initPrinters(Context activity) {
        ArrayList<String> list = new ArrayList<>();
        SharedPreferences preferences = activity
                .getSharedPreferences("user", Context.MODE_PRIVATE);

        // Reads the keys printer1 to printer5 from the "user" preferences and keeps, in key order,
        // only values that contain a colon; unset slots and values without a colon are skipped.
        for (int i = 0; i < 5; i++) {
            int num = i + 1;
            if (preferences.getString(("printer" + num), null) != null
                    && preferences.getString(("printer" + num), null).contains(":"))
                list.add(preferences.getString(("printer" + num), null));
        }
        return list;
    }


    /**
     * 判断是否是vip会员
     */
    public static int isRestVip(String restId, String userId) {
        ApiService apiService = ApiService.getService();
        String str_value = null;
        try {
            str_value = apiService.isRestVip(restId, userId);
            if (str_value != null) {
                JSONObject jb = new JSONObject(str_value);
                // The server's result_flag is returned as it is, while -1 below stands for no
                // response or a failed parse.
                return jb.getJSONObject("Response").getInt("result_flag");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
