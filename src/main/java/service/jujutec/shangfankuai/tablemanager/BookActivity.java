/*
 * Collects the guest count, table, contact phone and remark for a table order, then creates or
 * updates that order and can print it. onCreate reads restaurant details from shared preferences
 * and the order id, customer id and chosen dishes from the launching intent, then attaches
 * listeners chosen by the open type and by whether the network is up. Online, the hang-up, kitchen
 * and print buttons send a pre-order through ApiService on worker threads and start follow-up
 * threads. Offline, the kitchen and print buttons write the order and its dishes to local DAOs and
 * post a message to uiHandler. For receipts, buildMergedDishes fetches and merges the order's
 * dishes, getBookList or getBookListNoNet sums them into totalPrice, and print or print2 connect
 * to a stored printer address, blocking, before calling ReceiptPrinter. Fields such as orderId,
 * orderResult and totalPrice are written on worker threads and read on the UI thread.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zj.btsdk.BluetoothService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.PrinterActivity;
import service.jujutec.shangfankuai.activity.ZJPrinterActivity;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.bean.UserInfoAll;
import service.jujutec.shangfankuai.dao.CanDishesOrderDao;
import service.jujutec.shangfankuai.dao.CanOrderDao;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.database.LocalCacheDbHelper;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.BluetoothPrinter;
import service.jujutec.shangfankuai.printer.ReceiptPrinter;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.task.UserInfoLoadThread;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

public class BookActivity extends Activity {
    String resName;
    String restId;
    /**
     * Null or empty means a new order. submitPreOrder and modifyPreOrder replace it with the
     * server's "id", and the offline paths set it to restId, a dash and the formatted time.
     */
    String orderId;
    private String customerId;
    EditText guestCountEdit;
    TextView tableText;
    /**
     * "kaitai" gives the hang-up button KaitaiOrderListener and hides print and kitchen. Null
     * gives it OrderClickListener. Any other non-null value leaves it with no listener from
     * onCreate.
     */
    String openType = "";
    EditText remarkEdit;
    String guestCount;
    String contactPhone;
    String couponId;
    Dialog popupDialog;
    private ListView popListView;
    private TextView remarkView;
    List<HashMap<String, Object>> popItems;
    service.jujutec.shangfankuai.adapter.RemarkDialogAdapter popAdapter;
    private Button popOkButton;
    private Button popCancelButton;
    List<DishesBean> finalDishes;
    /**
     * Sums price times count over mergedDishes. getBookList and getBookListNoNet add onto the
     * current value and nothing here resets it, so it must start at zero before either runs.
     */
    private double totalPrice;
    String memo;
    /**
     * Set to "0" in onCreate and sent as the kind argument of every pre-order request.
     */
    String extraCode;
    Intent intent;
    EditText phoneEdit;
    /**
     * Read from the "kindofprint" preferences in loadPrintSettings, with "no" as the default, just
     * before the print thread starts.
     */
    String printMode;
    public LocalCacheDbHelper tableHelper; // 数据库操作
    private Button backButton;
    private Button enterKitchenButton;
    private Button printButton;
    private Button handUpButton;
    private Button nextButton;
    private Button firstButton;
    private Button secondButton;
    private TextView selectView;
    private SharedPreferences resPrefs;
    private String resAddress;
    private SharedPreferences printKindPrefs;
    private String printerText;
    List<UserInfoAll> cartList = new ArrayList<UserInfoAll>();
    List<UserInfoAll> cartItems;
    // 提示信息
    private String[] optionItems = new String[]{"不要辣", "不要醋", "不要糖", "不要蒜",
            "不要姜", "不要香菜", "加醋", "加糖", "微辣",
            "中辣", "麻辣", "变态辣", "要热", "要温", "要凉"};
    ProgressDialog progressDialog;
    StringBuffer remarkBuffer = new StringBuffer();
    CanDishesOrderDao dishesOrderDb = new CanDishesOrderDao(); // 数据库操作变量
    private String resTelephone;
    private SharedPreferences userPrefs;
    private String username;
    /**
     * Read from the "user" preferences. The offline paths pass it to Integer.parseInt, so there it
     * must be numeric text.
     */
    String userId_;
    /**
     * Starts null. loadOrderDishes prepends to it, so after the first row it ends in the text
     * "null", which parseDishes cuts off.
     */
    private String dishesText;
    private List<DishesBean> parsedDishes;
    private String dishOrderId;
    List<DishesBean> mergedDishes;
    /**
     * Rebuilt on each offline kitchen or print click as "id,num" pairs joined by ";".
     */
    StringBuffer dishIds;
    private String discountDetail = "";
    /**
     * Stays 0, meaning no discount, unless loadRestDiscount reads a value.
     */
    private int discountType;
    private boolean isVip = false;
    private double discountAmount = 0; // 最终优惠金额
    /**
     * Written by the request threads and read inside runOnUiThread blocks; 0 means the request
     * succeeded.
     */
    int orderResult;
    private int resultFlag;
    private CanOrderDao orderDb = new CanOrderDao();
    /**
     * Static, so every instance shares it. connectPrinters waits on it for up to two seconds after
     * starting a connect.
     */
    public static Object lock = new Object();
    Handler uiHandler = new BookMessageHandler(this);
    /**
     * Given to BluetoothService only when connectBluetoothPrinter first creates the shared
     * service.
     */
    private Handler printHandler = new BluetoothHandler(this);
    /**
     * Filled by loadPrinterAddresses; print and print2 take an index into this list, not a
     * preference key number.
     */
    ArrayList<String> printerAddresses;

    // 解析菜品字符串，存入新的对象列表
    private List<DishesBean> parseDishes(List<DishesBean> list, String dishesText) {
        List<DishesBean> dishesList = new ArrayList<DishesBean>();
        if (dishesText != null) {
            // The cut works because loadOrderDishes leaves a trailing "null". For example
            // "5,2,Rice,3.0,a,b;null" becomes "5,2,Rice,3.0,a,b;", and String.split then drops the
            // trailing empty entry.
            dishesText = dishesText.substring(0, dishesText.indexOf("null")); // 去除无用字符串null
            String[] dishesStrArray = dishesText.split(";");
            for (int i = 0; i < dishesStrArray.length; i++) {
                // Fields are read by position: 0 is id, 1 is count, 2 is name and 3 is price. A
                // record with fewer than six fields skips the setters, and an empty DishesBean is
                // still added below.
                String[] dishArray = dishesStrArray[i].split(",");
                DishesBean dish = new DishesBean();
                for (int j = 0; j < dishArray.length; j++) {
                    switch (j % 6) {
                        case 0:
                            if (dishArray.length >= 6) {
                                dish.setId(Integer.parseInt(dishArray[0]));
                                dish.setNum(Integer.parseInt(dishArray[1]));
                                dish.setName(dishArray[2]);
                                dish.setPrice(Float.parseFloat(dishArray[3]));
                                // Every dish takes its restaurant id from the restId field, which
                                // must parse as an int.
                                dish.setRes_id(Integer.parseInt(restId));
                                dish.setDish_icon("");
                                break;
                            }
                    }
                }
                dishesList.add(dish);
            }
        }
        return dishesList;
    }

    // 弹出备注选项对话框
    final void showDishDialog() {
        // A new dialog is built on each call. The remark options keep their checked state between
        // openings because popItems is built once in onCreate and the same maps are reused.
        popupDialog = new Dialog(this);
        popupDialog.setOnDismissListener(new BookDialogDismissListener(this));
        popupDialog.show();
        popupDialog.setCanceledOnTouchOutside(true);
        Window popupWindow = popupDialog.getWindow();
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 弹框背景透明
        // Replacing the window's content after show() puts the custom layout in place of the
        // dialog's default view.
        popupWindow.setContentView(R.layout.orderdishes_popwindow_lstview);
        WindowManager.LayoutParams wlp = popupWindow.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        BookActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The size follows the screen. On a 1080×1920 display the dialog is 864 px wide and 1344
        // px high.
        wlp.width = (int) (width * 0.8);
        wlp.height = (int) (height * 0.7);
        wlp.alpha = 1f; // 设置透明度为1.0，完全不透明
        popupWindow.setAttributes(wlp);
        popListView = (ListView) popupWindow.findViewById(R.id.pop_lstview);
        popOkButton = (Button) popupWindow.findViewById(R.id.pop_btn_ok);
        popCancelButton = (Button) popupWindow.findViewById(R.id.pop_btn_cancle);
        // The adapter wraps popItems itself, so the click listeners can change an "item_check"
        // flag in those maps without copying them.
        popAdapter = new service.jujutec.shangfankuai.adapter.RemarkDialogAdapter(this, popItems);
        popListView.setAdapter(popAdapter);
        popListView.setOnItemClickListener(new ItemCheckClickListener(this));
        popOkButton.setOnClickListener(new ConfirmClickListener(this)); // 弹框中【确认按钮】点击
        popCancelButton
                .setOnClickListener(new ClearCheckClickListener2(this)); // 弹框中【取消按钮】点击
    }

    // 重新连接打印机
    private void reconnectPrinter(int i) {
        // Blocks the calling thread and returns once getState() reports 3 or after 4 attempts.
        // There are 3 seconds between attempts, and i indexes printerAddresses.
        int times = 0;
        do {
            // Dropping any current link before each attempt lets ConnectToDevice start clean.
            PrinterActivity.printerManager.DisConnected();
            PrinterActivity.printerManager
                    .ConnectToDevice(printerAddresses.get(i));
            times++;
            try {
                // With four attempts the worst case blocks the caller for about 12 seconds, so
                // this must not run on the UI thread.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (PrinterActivity.printerManager.getState() != 3 && times < 4);
    }

    // 加载所有打印机地址
    private void loadPrinterAddresses() {
        // A new list is built on each call, so addresses removed from preferences drop out.
        printerAddresses = new ArrayList<String>();
        SharedPreferences printerPrefs = getSharedPreferences("user", MODE_PRIVATE);
        for (int i = 0; i < 5; i++) {
            // Checks the keys "printer1" to "printer5" in order and keeps only values that contain
            // a colon, as a MAC address does. With printer1 unset and printer2 set, index 0 refers
            // to printer2.
            if (printerPrefs.getString("printer" + (i + 1), null) != null) {
                if (printerPrefs.getString("printer" + (i + 1), null)
                        .contains(":")) {
                    printerAddresses.add(printerPrefs.getString("printer"
                            + (i + 1), null));
                }
            }
        }
    }

    // 连接蓝牙打印机，同步阻塞直到连接成功或达到重试次数上限
    private void connectBluetoothPrinter(int i) {
        // Created only once and stored statically. Later instances reuse the service with the
        // first activity's printHandler.
        if (ZJPrinterActivity.printerService == null) {
            ZJPrinterActivity.printerService = new BluetoothService(this,
                    printHandler);
        }
        int times = 0;
        do {
            // Stopping before each attempt ensures a half-open connection from the last loop does
            // not block the new connect. The loop ends when getState() reports 3 or after 4
            // attempts.
            ZJPrinterActivity.printerService.stop();
            BluetoothDevice device = ZJPrinterActivity.printerService
                    .getDevByMac(printerAddresses.get(i));
            // Looks up the device by the stored MAC text before each connect attempt.
            ZJPrinterActivity.printerService.connect(device);
            times++;
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (ZJPrinterActivity.printerService.getState() != 3 && times < 4);
    }

    // 管理器连接第i台打印机并打印订单，同步阻塞
    final void print2(int i) {
        // Blocks for up to about 12 seconds. mergedDishes and totalPrice must already be filled by
        // buildMergedDishes and getBookList or getBookListNoNet.
        reconnectPrinter(i);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = formatter.format(new Date(System.currentTimeMillis()));
        // orderId fills two receipt slots. The discount is fixed at "0.0" and the amount due
        // equals totalPrice.
        ReceiptPrinter.printHelper(this, mergedDishes, resName, orderId, orderId, time,
                guestCount, application.tableNum, resTelephone, resAddress,
                totalPrice + "", "0.0", totalPrice + "", memo, printerText, "");
    }

    // 蓝牙服务连接第i台打印机并打印订单，同步阻塞
    final void print(int i) {
        // Same as print2, but through the static BluetoothService instead of the printer manager;
        // it also blocks for up to about 12 seconds.
        connectBluetoothPrinter(i);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = formatter.format(new Date(System.currentTimeMillis()));
        ReceiptPrinter.ZJprintHelper(this, mergedDishes, resName, orderId, orderId, time,
                guestCount, application.tableNum, resTelephone, resAddress,
                totalPrice + "", "0.0", totalPrice + "", memo, printerText, "");
    }

    // 处理所选餐单中的重复菜单记录
    final void buildMergedDishes() {
        // Network call on the calling thread. It prepends this order's dish text to dishesText
        // before parsing.
        loadOrderDishes(orderId);
        parsedDishes = parseDishes(parsedDishes, dishesText);
        this.mergedDishes = new ArrayList<DishesBean>();
        // Lines with the same dish id are merged by adding their counts, and the first occurrence
        // is kept. Ids 5×2, 7×1 and 5×3 become 5×5 and 7×1.
        for (int i = 0; i < parsedDishes.size(); i++) {
            boolean found = false;
            for (int j = 0; j < mergedDishes.size(); j++) {
                if (parsedDishes.get(i).getId() == mergedDishes.get(j).getId()) {
                    DishesBean mydish = mergedDishes.get(j);
                    int ne = parsedDishes.get(i).getNum();
                    // This changes the DishesBean object that also sits in parsedDishes, so that
                    // list's counts change too.
                    mydish.setNum(mergedDishes.get(j).getNum() + ne);
                    found = true;
                    break;
                }
            }
            if (!found) {
                mergedDishes.add(parsedDishes.get(i));
            }
        }
        Log.v("BookActivity", mergedDishes.toString());
    }

    // 加载打印设置并开启打印线程
    final void loadPrintSettings() {
        // "小字体" is the default font setting when none is saved. These fields are set before the
        // print thread starts so that it can read them.
        BookActivity.this.printerText = getSharedPreferences("user", MODE_PRIVATE)
                .getString("printertext", "小字体");
        BookActivity.this.printKindPrefs = getSharedPreferences("kindofprint",
                MODE_PRIVATE);
        BookActivity.this.printMode = printKindPrefs.getString("whatprint",
                "no");
        new Thread(new PrintJobRunnable(this)).start(); // 开启打印线程
    }

    // 修改表台状态
    protected int modifyTableStatus(String table_no) {
        String ret;
        JSONObject jsonObject;
        ApiService service = ApiService.getService();
        try {
            // Always asks for status 1 for the given table. The result flag is also stored in
            // resultFlag.
            ret = service.modTableStatus(restId, table_no, userId_, 1);
            Log.v("ret", ret);
            if (ret != null) {
                jsonObject = new JSONObject(ret);
                JSONObject responseObject = jsonObject
                        .getJSONObject("Response");
                resultFlag = responseObject.getInt("result_flag");
                return resultFlag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null response or any exception, such as a missing "Response" or "result_flag", gives
        // -1.
        return -1;
    }

    // 此餐厅用户是否是vip
    protected int checkRestVip(String restId, String userId) {
        String ret;
        // getBookList treats 0 as a VIP; any other value, including -1 on failure, is non-VIP.
        int result_flag = -1;
        ApiService service = ApiService.getService();
        try {
            ret = service.isRestVip(restId, userId);
            if (ret != null) {
                JSONObject jsonObject = new JSONObject(ret);
                JSONObject responseObject = jsonObject
                        .getJSONObject("Response");
                result_flag = responseObject.getInt("result_flag");
                return result_flag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    // 下单
    protected int submitDishOrder(String uid, String rid, String date,
                                  double totalFee, double discountFee, double billFee,
                                  String selectInfo, int dinings, String kind) {
        String ret;
        ApiService service = ApiService.getService();
        try {
            // sendDishOrder takes dinings before selectInfo, the reverse of this method's
            // parameter order.
            ret = service.sendDishOrder(uid, rid, date, totalFee, discountFee,
                    billFee, dinings, selectInfo, kind);
            Log.v("ret", ret);
            if (ret != null) {
                JSONObject jsonObject = new JSONObject(ret);
                JSONObject responseObject = jsonObject
                        .getJSONObject("Response");
                resultFlag = responseObject.getInt("result_flag");
                return resultFlag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    // 下预订单
    protected int submitPreOrder(String uid, String rid, String date,
                                 String needSeat, String kind, String contactPhone,
                                 String selectInfo, String ordersource, String orderstatus,
                                 String special, String tableNumber) {
        String ret;
        ApiService service = ApiService.getService();
        try {
            // Callers pass memo as ordersource and the status code as orderstatus by position. For
            // a new order, special is "1" and tableNumber is application.tableNum.
            ret = service.sendPreOrder(uid, rid, date, needSeat, kind,
                    contactPhone, selectInfo, ordersource, orderstatus, special,
                    tableNumber);
            Log.v("ret", ret);
            if (ret != null) {
                JSONObject jsonObject = new JSONObject(ret);
                JSONObject resultObject = jsonObject.getJSONObject("Response");
                resultFlag = resultObject.getInt("result_flag");
                // Keeps the new order's id so that later clicks take the modify path.
                orderId = resultObject.getString("id");
                return resultFlag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the request fails, this returns -1.
        return -1;
    }

    // 修改已下单的预订单
    protected int modifyPreOrder(String uid, String rid, String date,
                                 String needSeat, String kind, String contactPhone,
                                 String selectInfo, String ordersource, String orderstatus,
                                 String special, String tableNumber) {
        String ret;
        ApiService service = ApiService.getService();
        try {
            // The order is named by the orderId field, not by uid, so orderId must already be set.
            // The response id then replaces it.
            ret = service.modPreOrder(orderId, rid, date, needSeat, kind,
                    contactPhone, selectInfo, ordersource, orderstatus, special,
                    tableNumber, 0.0);
            Log.v("ret", ret);
            if (ret != null) {
                JSONObject jsonObject = new JSONObject(ret);
                JSONObject resultObject = jsonObject.getJSONObject("Response");
                resultFlag = resultObject.getInt("result_flag");
                orderId = resultObject.getString("id");
                return resultFlag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    // 获取预订餐厅折扣信息
    protected void loadRestDiscount(String rid) {
        String ret;
        ApiService service = ApiService.getService();
        try {
            ret = service.getRestById(rid);
            if (ret != null) {
                JSONObject jsonObject = new JSONObject(ret);
                JSONObject responseObject = jsonObject
                        .getJSONObject("Response");
                JSONArray jsonArray = responseObject
                        .getJSONArray("can_resinfo_list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject resInfoObject = jsonArray.getJSONObject(i);
                    // With several restaurant entries the last one wins. An empty list or a failed
                    // request leaves discountType and discountDetail as they were; discountDetail
                    // starts as empty text, and getBookList calls contains on it.
                    discountType = resInfoObject.getInt("discount_type");
                    discountDetail = resInfoObject.getString("discount_detail");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取订单菜单信息
    protected void loadOrderDishes(String orderId) {
        String ret;
        ApiService service = ApiService.getService();
        try {
            ret = service.getDishesByOrderId(orderId);
            if (ret != null) {
                JSONObject jsonObject = new JSONObject(ret);
                JSONObject responseObject = jsonObject
                        .getJSONObject("Response");
                JSONArray jsonArray = responseObject
                        .getJSONArray("can_dishesorder_list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject orderObject = jsonArray.getJSONObject(i);
                    // Each row's text goes in front, so rows "A" then "B" give "A;null" and then
                    // "B;A;null".
                    dishesText = orderObject.getString("dishes") + ";"
                            + dishesText;
                    // Only the last row's id remains.
                    dishOrderId = orderObject.getString("id");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 管理器连接打印机，同步阻塞
    public boolean connectPrinters(String addr) {
        boolean result = false;
        Log.e("2", "2");
        // Opens the manager if it is closed, then goes on in the same call.
        if (!PrinterActivity.printerManager.IsOpen()) { // 查看管理器是否已经开启
            PrinterActivity.printerManager.OpenDevice();
        }
        // A scan state of 0 skips the connect and returns false.
        if (PrinterActivity.printerManager.GetScanState() != 0) { // 扫描状态
            // A connect already in progress returns false at once, without waiting for it.
            if (PrinterActivity.printerManager.getState() == 2) { // 2代表连接中，CONNECTING
                Log.e("tag", "连接ing");
            } else {
                Log.e("address", addr);
                try {
                    // Waits two seconds before dropping the old link and connecting. Together with
                    // the lock wait below, one call can block for about four seconds.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                PrinterActivity.printerManager.DisConnected(); // 先断开连接
                PrinterActivity.printerManager.ConnectToDevice(addr); // 开始连接
                synchronized (lock) {
                    Log.e("here", "here");
                    try {
                        // Wakes early only if another thread calls notify on the shared lock;
                        // otherwise the two-second timeout ends the wait.
                        lock.wait(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                synchronized (lock) {
                    Log.e("there", "there");
                    // Wakes one other thread that may be waiting on the shared lock.
                    lock.notify();
                }
                if (PrinterActivity.printerManager.getState() == 3) { // 3代表已连接，CONNECTED
                    result = true;
                }
            }
        }
        return result;
    }

    // 有网络情况下，计算订单总价和优惠金额
    public void getBookList() {
        // Reloads the user id from preferences, because the VIP check below needs it.
        userPrefs = getSharedPreferences("user", MODE_PRIVATE);
        username = userPrefs.getString("username", null);
        userId_ = userPrefs.getString("userid", null);
        int reVip = checkRestVip(restId, userId_); // 判断是否Vip
        loadRestDiscount(restId); // 获取餐厅折扣
        // VIPs pay the full sum: their branch below adds to totalPrice and leaves discountAmount
        // untouched.
        if (reVip == 0) {
            isVip = true;
        }
        if (discountDetail.contains(";") && discountDetail.length() > 4) {
            String[] strs = discountDetail.split(";");
            String scheme = strs[0];
            String[] strs1 = strs[1].split(",");
            String addZeroleft = strs1[0];
            String addZeroright = strs1[1];
        } else if (!discountDetail.contains(";")
                && discountDetail.contains(",")) {
            String[] strs1 = discountDetail.split(",");
            String addZeroleft = strs1[0];
            String addZeroright = strs1[1];
        }
        // Each merged line adds price times count. For example 12.5 × 2 adds 25.0.
        for (int j = 0; j < mergedDishes.size(); j++) {
            double price = mergedDishes.get(j).getPrice();
            int num = mergedDishes.get(j).getNum();
            double total = price * num;
            if (isVip) {
                this.totalPrice = totalPrice + total;
            } else {
                if (discountType == 0) { // 不优惠
                    this.totalPrice = totalPrice + total;
                } else if (discountType == 3) { // 打折
                    this.totalPrice = totalPrice + total;
                    try {
                        String temp = discountDetail.split(";")[0];
                        int tempInteger = Integer.valueOf(temp);
                        this.discountAmount = totalPrice
                                * tempInteger / 100.0; // 打折金额
                    } catch (NumberFormatException e) {
                        // A non-numeric percentage leaves discountAmount at its earlier value.
                        e.printStackTrace();
                    }
                } else {
                    this.totalPrice = totalPrice + total;
                    // For any other type, discountAmount tracks the running total and ends equal
                    // to totalPrice.
                    this.discountAmount = totalPrice;
                }
            }
        }
    }

    // 没有网络情况下，获取菜单信息
    public void getBookListNoNet() {
        userPrefs = getSharedPreferences("user", MODE_PRIVATE);
        username = userPrefs.getString("username", null);
        userId_ = userPrefs.getString("userid", null);
        // Offline totals never apply a discount. With an empty mergedDishes, discountAmount keeps
        // whatever it held before.
        for (int i = 0; i < mergedDishes.size(); i++) {
            double price = mergedDishes.get(i).getPrice();
            int num = mergedDishes.get(i).getNum();
            double total = price * num;
            this.totalPrice = totalPrice + total;
            this.discountAmount = 0;
        }
    }

    // 初始化按钮
    public void init_widget() {
        // These views are used by addListener, so this must run first.
        firstButton = (Button) findViewById(R.id.Button01);
        secondButton = (Button) findViewById(R.id.Button02);
        selectView = (TextView) findViewById(R.id.select);
        // Only a new order gets the defaults of two guests and the remark "无", plus a user info
        // load. guestCountEdit and remarkEdit must already be bound, as onCreate does before
        // calling this.
        if (orderId == null || orderId.equals("")) {
            guestCountEdit.setText("2"); // 默认人数2人
            remarkEdit.setText("无");
            // Results come back through uiHandler; 10000 is passed as given.
            new UserInfoLoadThread(uiHandler, userId_, 10000).start();
        }
    }

    // 按钮增加监听事件
    public void addListener() {
        // Needs init_widget to have bound these views, or the setters get null views.
        firstButton.setOnClickListener(new IncreaseCountClickListener(this));
        secondButton.setOnClickListener(new DecreaseCountClickListener(this));
        selectView.setOnClickListener(new OpenTableSelectListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resv);
        handUpButton = (Button) findViewById(R.id.handuporder);
        enterKitchenButton = (Button) findViewById(R.id.ruchuorder);
        printButton = (Button) findViewById(R.id.print_check);
        nextButton = (Button) findViewById(R.id.next);
        // All three start hidden. The offline branch below shows the hang-up button, and the
        // kaitai check turns print and kitchen to GONE.
        handUpButton.setVisibility(View.INVISIBLE);
        enterKitchenButton.setVisibility(View.INVISIBLE);
        printButton.setVisibility(View.INVISIBLE);
        // Registers this screen with the app-wide activity manager.
        AppManager.getAppManager().addActivity(this);
        tableHelper = new LocalCacheDbHelper(this);
        resPrefs = getSharedPreferences("res_info", MODE_PRIVATE);
        resAddress = resPrefs.getString("res_address", "");
        resName = resPrefs.getString("res_name", "");
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); // 软键盘弹出时平移界面
        // printerManager is static and created only once; later instances reuse it. It outlives
        // this screen, so it gets no handler that would keep the screen: this screen polls the
        // printer's state and its uiHandler has no case for the printer's messages.
        if (PrinterActivity.printerManager == null) {
            PrinterActivity.printerManager = new BluetoothPrinter(this,
                    null);
        }
        userPrefs = getSharedPreferences("user", MODE_PRIVATE);
        username = userPrefs.getString("username", null);
        userId_ = userPrefs.getString("userid", null);
        loadPrinterAddresses(); // 在初始化之前就加载打印机地址
        intent = getIntent();
        restId = intent.getStringExtra("rest_id");
        orderId = intent.getStringExtra("order_id"); // 当前选中的已有订单的id
        customerId = intent.getStringExtra("customer_id"); // 该顾客id
        // The chosen dishes come from the previous screen. The offline kitchen and print paths
        // index the last element, so this list must be non-empty there.
        finalDishes = intent
                .getParcelableArrayListExtra("finaldish");
        openType = intent.getStringExtra("kaitai"); // 开台类型标志
        SharedPreferences resDetailPrefs = getSharedPreferences("res_info", MODE_PRIVATE);
        resAddress = resDetailPrefs.getString("res_address", "");
        resTelephone = resDetailPrefs.getString("res_tele", "");
        guestCountEdit = (EditText) findViewById(R.id.EditText01); // 人数控件
        tableText = (TextView) findViewById(R.id.EditText02); // 台号控件
        phoneEdit = (EditText) findViewById(R.id.phone_edit); // 联系电话控件
        remarkEdit = (EditText) findViewById(R.id.et04); // 备注控件
        // memo starts empty and is sent as-is unless the remark listeners change it.
        extraCode = "0";
        memo = "";
        // Builds one map per remark option, all unchecked, for the dialog adapter.
        popItems = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < optionItems.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("item_text", optionItems[i]);
            map.put("item_check", false);
            popItems.add(map);
        }
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new BookBackClickListener(this));
        remarkView = (TextView) findViewById(R.id.remark);
        remarkView.setOnClickListener(new BookActionClickListener(this)); // 备注按钮监听
        remarkEdit.addTextChangedListener(new RemarkWatcher(this)); // 文本变化监听
        guestCountEdit.addTextChangedListener(new GuestCountWatcher(this)); // 人数变化监听
        phoneEdit.addTextChangedListener(new PhoneWatcher(this)); // 手机号变化监听
        // Must run after the views above are bound and before addListener.
        init_widget();
        addListener(); // 增加按钮监听事件
        if (openType != null && openType.equals("kaitai")) { // 判断开台类型
            printButton.setVisibility(View.GONE);
            enterKitchenButton.setVisibility(View.GONE);
        }
        if (openType != null) {
            if (openType.equals("kaitai")) {
                handUpButton.setOnClickListener(new KaitaiOrderListener()); // 【挂单】
            }
        } else {
            handUpButton.setOnClickListener(new OrderClickListener());
        }
        // Online, the next button stays visible and the hang-up button stays hidden. Offline, next
        // is removed and hang-up is shown. The kitchen and print buttons get the same listeners
        // either way.
        if (NetworkUtil.isNetworkAvailable(BookActivity.this)) { // 判断网络在线状态
            new UserInfoThread(this).start();
            enterKitchenButton.setOnClickListener(new KitchenClickListener()); // 【入厨】
            printButton.setOnClickListener(new PrintClickListener()); // 【打印】
        } else {
            nextButton.setVisibility(View.GONE);
            handUpButton.setVisibility(View.VISIBLE);
            enterKitchenButton.setOnClickListener(new KitchenClickListener());
            printButton.setOnClickListener(new PrintClickListener());
        }
        nextButton.setOnClickListener(new NextOrderClickListener(this)); // 【下一步】按钮点击
    }

    @Override
    protected void onStart() {
        super.onStart();
        // application.tableNum holds the chosen table number here, and the offline paths
        // parse it as an int. Refreshing it in onStart shows a table picked on another screen when
        // the user returns.
        if (application.tableNum.equals("")) {
            tableText.setText("请选择桌台");
        } else {
            tableText.setText(application.tableNum);
        }
    }

    // 【挂单】操作
    class KaitaiOrderListener implements View.OnClickListener {
        final BookActivity bookActivity = BookActivity.this;

        @Override
        public void onClick(View v) {
            // The hang-up action works only online; offline it shows a toast and sends nothing.
            if (NetworkUtil.isNetworkAvailable(BookActivity.this)) {
                progressDialog = new ProgressDialog(BookActivity.this);
                progressDialog.setMessage("正在下单..");
                progressDialog.show();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = df.format(new Date());
                ArrayList<DishesBean> finalDishes = intent
                        .getParcelableArrayListExtra("finaldish");
                // For an existing order, modifyPreOrder runs its network request right here on the
                // UI thread, with status "0". A new order goes to OrderSubmitThread instead.
                if (orderId != null && !orderId.equals("")) {
                    orderResult = modifyPreOrder(userId_, restId, date,
                            guestCount, extraCode, contactPhone, couponId,
                            memo, "0", tableText.getText().toString().trim(),
                            "1");
                    // 14 closes the dialog and reports, as after OrderSubmitThread
                    uiHandler.sendEmptyMessage(14);
                } else {
                    new OrderSubmitThread(this, date).start();
                }
            } else {
                Toast.makeText(BookActivity.this, "网络不可用!",
                        Toast.LENGTH_SHORT).show();
            }
        }

    }

    // 【下单】操作
    class OrderClickListener implements View.OnClickListener {
        final BookActivity bookActivity = BookActivity.this;

        @Override
        public void onClick(View v) {
            // Only online; the progress dialog stays up until a result arrives.
            if (NetworkUtil.isNetworkAvailable(BookActivity.this)) {
                progressDialog = new ProgressDialog(BookActivity.this);
                progressDialog.setMessage("正在下单..");
                progressDialog.show();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                final String date = df.format(new Date());
                Log.v("date", date);
                final ArrayList<DishesBean> finalDishes = intent
                        .getParcelableArrayListExtra("finaldish");
                // The request runs on a worker thread; the result is shown back on the UI thread.
                new Thread(new Runnable() {
                    public void run() {
                        // An existing order is updated with status "2"; a new one is created with
                        // status "3".
                        if (orderId != null && !orderId.equals("")) {
                            orderResult = modifyPreOrder(userId_, restId, date,
                                    guestCount, extraCode, contactPhone, couponId,
                                    memo, "2", tableText.getText().toString().trim(),
                                    "1");
                        } else {
                            orderResult = submitPreOrder(userId_, restId, date,
                                    guestCount, extraCode, contactPhone, couponId,
                                    memo, "3", "1", application.tableNum);
                            // The new id goes back into the intent; PrintClickListener later
                            // reuses this intent to start PrinterActivity.
                            intent.putExtra("order_id", orderId);
                        }
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // On success the dialog is not dismissed here; the table update
                                // and the dish checkout threads start, and the toast shows before
                                // they finish.
                                if (orderResult == 0) {
                                    new TableUpdateThread(OrderClickListener.this).start();
                                    Toast.makeText(BookActivity.this, "下订单成功",
                                            Toast.LENGTH_LONG).show();
                                    new DishCheckoutThread(OrderClickListener.this, finalDishes).start();
                                } else {
                                    progressDialog.dismiss();
                                    Toast.makeText(BookActivity.this, "下订单失败",
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }).start();
            } else {
                Toast.makeText(BookActivity.this, "网络不可用!",
                        Toast.LENGTH_SHORT).show();
            }
        }

    }

    // 进入厨房操作
    class KitchenClickListener implements View.OnClickListener {
        final BookActivity bookActivity = BookActivity.this;

        @Override
        public void onClick(View v) {
            // The dialog is shown before the network check, so both paths must close it.
            progressDialog = new ProgressDialog(BookActivity.this);
            progressDialog.setMessage("正在入厨..");
            progressDialog.show();
            if (!NetworkUtil.isNetworkAvailable(BookActivity.this)) {
                // 数据保存到本地数据库
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = df.format(new Date());
                SharedPreferences preference = getSharedPreferences("res_info",
                        MODE_PRIVATE);
                // Offline, restId is reloaded from the "res_info" preferences. The local order id
                // is that id, a dash and the formatted time.
                restId = preference.getString("res_id", "");
                orderId = restId + "-" + date;
                // restId, userId_, guestCount and application.tableNum all go through
                // Integer.parseInt, so non-numeric or null text throws here. The order is stored
                // with status 3.
                orderDb.addOrder(BookActivity.this, orderId,
                        Integer.parseInt(restId), Integer.parseInt(userId_),
                        date, date, Integer.parseInt(guestCount), "0",
                        Integer.parseInt(application.tableNum),
                        contactPhone, "服务员" + userId_, memo, 3, 1, date, date, 0,
                        0, 0, 0, resName);
                // The local row id links the dish record to the order just inserted.
                int order_lid = orderDb.getLidById(BookActivity.this, orderId);
                // 将finalDishes中的DishesBean对象循环取出存入 StringBuffer dishIds 中(id,
                // num;).
                dishIds = new StringBuffer();
                // Writes every dish except the last with a trailing ";" and then the last one
                // without, so [5×2, 7×1] becomes "5,2;7,1". An empty list makes the get(-1) below
                // throw.
                for (int j = 0; j < finalDishes.size() - 1; j++) {
                    dishIds.append(finalDishes.get(j).getId()).append(",")
                            .append(finalDishes.get(j).getNum()).append(";");
                }
                dishIds.append(finalDishes.get(finalDishes.size() - 1).getId())
                        .append(",")
                        .append(finalDishes.get(finalDishes.size() - 1).getNum());
                Log.v("disher", dishIds.toString());
                // Divides the total by the guest count: 120.0 for 4 guests gives 30.0. A count of
                // "0" gives Infinity rather than an exception, because the division is in double.
                double perPrice = totalPrice / Integer.parseInt(guestCount);
                dishesOrderDb.addDishesOrder(BookActivity.this, 1,
                        Integer.parseInt(userId_), Integer.parseInt(restId),
                        orderId, order_lid, dishIds.toString(), memo,
                        Integer.parseInt(guestCount), (float) totalPrice, 0,
                        (float) totalPrice, (float) perPrice, date, date,
                        (float) perPrice, 3, 0, 0, 1);
                Message message = Message.obtain();
                // Message 8 tells uiHandler that the offline kitchen save has finished.
                message.what = 8;
                uiHandler.sendMessage(message);
            } else {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                final String date = df.format(new Date());
                Log.v("date", date);
                final ArrayList<DishesBean> finalDishes = intent
                        .getParcelableArrayListExtra("finaldish");
                // The requests run on a worker thread; the toasts are shown on the UI thread.
                new Thread(new Runnable() {
                    public void run() {
                        // The kitchen path sends status "3" both when updating an order and when
                        // creating one.
                        if (orderId != null && !orderId.equals("")) {
                            orderResult = modifyPreOrder(userId_, restId, date,
                                    guestCount, extraCode, contactPhone, couponId,
                                    memo, "3", tableText.getText().toString().trim(),
                                    "1");
                        } else {
                            orderResult = submitPreOrder(userId_, restId, date,
                                    guestCount, extraCode, contactPhone, couponId,
                                    memo, "3", "1", application.tableNum);
                            intent.putExtra("order_id", orderId);
                        }
                        if (orderResult == 0) {
                            // After a successful order, the table's status is updated on the
                            // server and the local table row is set to "1", both on this worker
                            // thread.
                            modifyTableStatus(tableText.getText().toString().trim());
                            tableHelper.updateTable(tableText.getText().toString()
                                    .trim(), "1");
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(BookActivity.this, "下订单成功",
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                            // The dialog stays open on success; only the failure branch below
                            // dismisses it.
                            new DishCheckoutTypeThreeThread(KitchenClickListener.this, finalDishes).start();
                        } else {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    progressDialog.dismiss();
                                    Toast.makeText(BookActivity.this, "下订单失败",
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }).start();
            }
        }
    }

    // 【打印】操作
    class PrintClickListener implements View.OnClickListener {
        final BookActivity bookActivity = BookActivity.this;

        @Override
        @SuppressLint("SimpleDateFormat")
        public void onClick(View v) {
            // Reloads the addresses on each click, so printers set up meanwhile are picked up.
            loadPrinterAddresses();
            // If the manager was closed, this click only opens it, and the user must click again
            // to print.
            if (!PrinterActivity.printerManager.IsOpen()) { // 判断管理器打开状态
                PrinterActivity.printerManager.OpenDevice(); // 未打开先打开
            } else {
                // With no printer stored, the current intent, including any "order_id" extra, is
                // reused to open PrinterActivity.
                if (printerAddresses.size() == 0) {
                    ToastUtil.makeShortText(BookActivity.this, "没有设置该打印机，请配置");
                    intent.setClass(BookActivity.this, PrinterActivity.class);
                    startActivity(intent);
                } else {
                    progressDialog = new ProgressDialog(BookActivity.this);
                    progressDialog.setMessage("正在打印..");
                    progressDialog.show();
                    if (!NetworkUtil.isNetworkAvailable(BookActivity.this)) {
                        SimpleDateFormat df = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        String date = df.format(new Date());
                        SharedPreferences preference = getSharedPreferences(
                                "res_info", MODE_PRIVATE);
                        restId = preference.getString("res_id", "");
                        orderId = restId + "-" + date;
                        // The offline print order is stored with status 4. The parse rules and the
                        // dish string format are the same as in the kitchen path.
                        orderDb.addOrder(BookActivity.this, orderId,
                                Integer.parseInt(restId),
                                Integer.parseInt(userId_), date, date,
                                Integer.parseInt(guestCount), "0",
                                Integer.parseInt(application.tableNum),
                                contactPhone, "服务员" + userId_, memo, 4, 1, date,
                                date, 0, 0, 0, 0, resName);
                        int order_lid = orderDb.getLidById(BookActivity.this,
                                orderId);
                        dishIds = new StringBuffer();
                        for (int j = 0; j < finalDishes.size() - 1; j++) {
                            dishIds.append(finalDishes.get(j).getId())
                                    .append(",")
                                    .append(finalDishes.get(j).getNum())
                                    .append(";");
                        }
                        dishIds.append(
                                finalDishes.get(finalDishes.size() - 1).getId())
                                .append(",")
                                .append(finalDishes.get(finalDishes.size() - 1)
                                        .getNum());
                        Log.v("disher", dishIds.toString());
                        double perPrice = totalPrice
                                / Integer.parseInt(guestCount);
                        dishesOrderDb.addDishesOrder(BookActivity.this, 1,
                                Integer.parseInt(userId_),
                                Integer.parseInt(restId), orderId, order_lid,
                                dishIds.toString(), memo,
                                Integer.parseInt(guestCount),
                                (float) totalPrice, 0, (float) totalPrice,
                                (float) perPrice, date, date, (float) perPrice,
                                4, 0, 0, 1);
                        Message message = Message.obtain();
                        // Message 12 tells uiHandler that the offline print save has finished.
                        message.what = 12;
                        uiHandler.sendMessage(message);
                    } else {
                        SimpleDateFormat df = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        final String date = df.format(new Date());
                        final ArrayList<DishesBean> finalDishes = intent
                                .getParcelableArrayListExtra("finaldish");
                        // The requests run on a worker thread; a failure is shown back on the UI
                        // thread.
                        new Thread(new Runnable() {
                            public void run() {
                                // The print path sends status "4" both when updating an order and
                                // when creating one.
                                if (orderId != null && !orderId.equals("")) {
                                    orderResult = modifyPreOrder(userId_, restId, date,
                                            guestCount, extraCode, contactPhone,
                                            couponId,
                                            memo, "4",
                                            tableText.getText().toString().trim(), "1");
                                } else {
                                    orderResult = submitPreOrder(userId_, restId, date,
                                            guestCount, extraCode, contactPhone,
                                            couponId, memo, "4", "1",
                                            application.tableNum);
                                    intent.putExtra("order_id", orderId);
                                }
                                if (orderResult == 0) {
                                    // On success, only the server table status is changed, unlike
                                    // the kitchen path, which also updates the local table row;
                                    // then the type-four checkout thread starts.
                                    modifyTableStatus(tableText.getText().toString().trim());
                                    new DishCheckoutTypeFourThread(PrintClickListener.this, finalDishes).start();
                                } else {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            progressDialog.dismiss();
                                            Toast.makeText(BookActivity.this, "下订单失败",
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                }
            }
        }
    }

}
