/*
 * Runs the checkout screen for one restaurant order. It loads the order header and its dish lines
 * from ApiService on a background executor, then lets the cashier pick one of three mutually
 * exclusive reductions (a fixed amount, a percentage, or an amount off per spent threshold) that
 * change the payable total shown on screen. It then settles by confirmation dialog or by a
 * separate pay-way screen. Server results are read from a "Response" object's "result_flag".
 * Receipts go to up to five Wi-Fi printers and to a front printer reached either over Bluetooth or
 * through a bound AIDL service. onCreate fixes the call order: views, then listeners, then data,
 * then printer settings.
 */
package service.jujutec.shangfankuai.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smartdevice.aidl.IZKCService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.DishesOrderCan;
import service.jujutec.shangfankuai.callbacks.Refreshable;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.WifiPrinter;
import service.jujutec.shangfankuai.printer.DateUtils2;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.PrinterController;
import service.jujutec.shangfankuai.printer.ReceiptPrinter;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

/**
 * The activity is itself the click listener, checkbox listener and Refreshable for its own screen,
 * so onClick and onCheckedChanged dispatch on view ids to tell the sources apart.
 */
public class CheckOutActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, Refreshable {

    private static final String TAG = "Tag";
    private ImageView backButton;
    private LinearLayout cachePayLayout, weixinPayLayout, aliPayLayout;
    private Button cancelButton, laterButton;
    /**
     * moneyView shows the payable amount with a leading "￥". vipAccountView shows the reduction
     * amount as plain text, which GetPayInfo later parses as a float.
     */
    TextView moneyView, vipAccountView, totalAmountView;
    EditText cheapEditText, discountEditText, jianEditText, manEditText;
    CheckBox jianCheckBox, discountCheckBox, manJianCheckBox;
    String orderId, orderTime;
    /**
     * Filled from the server response in loadDishes with fastjson, one bean per dish-order record
     * of the order.
     */
    List<DishesOrderCan> orderCans;
    /**
     * Merged dish lines built by buildDishList. printByHongZhi reads them, and they stay null if
     * loading fails.
     */
    List<DishesBean> dishes;
    float totalPrice; //点餐总价
    private String cheapAmount, discountValue, manAmount, jianAmount;
    int orderType;
    private ArrayList<String> printerAddresses;
    private WifiPrinter printerConnection;
    String tableNum, personNum;
    SharedPreferences prefs;
    /**
     * Per-printer dish filters that are passed to ReceiptPrinter.printHouChuNew.
     * loadPrinterSettings resets an empty stored filter back to this same default "全部".
     */
    private String printer1Dishes="全部";
    private String printer2Dishes="全部";
    private String printer3Dishes="全部";
    private String printer4Dishes="全部";
    private String printer5Dishes="全部";
    /**
     * Starts out null and is only ever prepended to in loadDishes, so its text always ends in
     * "null". buildDishList relies on that marker.
     */
    private String dishesString;
    private int payType = -1; //0：代金券、1：折扣、2：满减、-1 没选支付方式
    private String userId;
    private SharedPreferences resSettings;
    String remark;
    String orderCid;
    /**
     * Holds one text per Wi-Fi printer whose IP is set, in printer order 1 to 5. The list has no
     * gaps, so printToAllPrinters must skip unset IPs in exactly the same way to find the right
     * entry.
     */
    private List<String> printTexts = new ArrayList<String>();
    String printerIp2, printerIp3, printerIp4, printerIp5;
    /**
     * Gets a reference to this activity, so background work can post results back to the UI thread
     * through it.
     */
    Handler handler = new CheckOutHandler(this);
    String restId;
    int payMethod;
    boolean isTable;
    Context context;
    /**
     * A cached pool created in initData. It runs the data load and the Bluetooth print task off
     * the UI thread.
     */
    ExecutorService executor;
    String payNote;
    int payResult; //点击支付方式后的结果
    String printerIp1;
    public boolean enabled = false;
    /**
     * Static, so the connection is shared by all instances of this activity. printByHongZhi calls
     * it directly and needs it to have been set through printerServiceConnection after
     * bindPrinterService.
     */
    static IZKCService printerService;
    /**
     * The connection object passed to both bindService and unbindService. Because the same
     * instance is used for both, the unbind in onDestroy matches the bind in initData.
     */
    private ServiceConnection printerServiceConnection = new PrinterServiceConnection(this);

    /**
     * 将重复添加的菜品做处理（计算重复后的菜品数量）
     *
     * @param list 未使用
     * @param str  以“;”分隔的菜品字符串
     * @return 处理后的菜品列表
     */
    private List<DishesBean> buildDishList(List<DishesBean> list, String str) {
        // Entries are separated by ";" and fields by ",". Field 0 is the dish id and field 1 the
        // count. Name and price sit at fields 2 and 3 in six-field entries and at 3 and 4 in
        // seven-field entries. Entries with the same id are merged and their counts summed. For
        // example, "12,2,Rice,3.5,a,b;12,1,Rice,3.5,a,b;null" yields one dish with id 12, count 3,
        // name Rice and price 3.5. Merged dishes whose total count is 0 are dropped.
        List<DishesBean> listDishes = new ArrayList<DishesBean>();
        if (str != null) {
            // Cuts the text at the "null" that loadDishes leaves at the end, by prepending every
            // entry to a field that started out null.
            String trimmed = str.substring(0, str.indexOf("null"));
            String[] entries = trimmed.split(";");
            List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < entries.length; i++) {
                String[] fields = entries[i].split(",");
                // Entries with exactly two fields are skipped and never added to the merged list.
                if (fields.length != 2) {
                    int j = 0;
                    Map map = new HashMap<String, Object>();
                    map.put("id", Integer.parseInt(fields[0]));
                    int num = Integer.parseInt(fields[1]);
                    // A linear search for an earlier entry with the same id. If the loop finds
                    // none, j ends equal to listMap.size(), and the check below uses that to
                    // choose append rather than replace.
                    for (j = 0; j < listMap.size(); j++) {
                        if (Integer.parseInt(fields[0]) == (int) listMap.get(j).get("id")) {
                            // Adds the count already merged for this id. A negative count in a
                            // later entry can therefore lower the total, even to 0.
                            num += (int) listMap.get(j).get("num");
                            break;
                        }
                    }
                    map.put("num", num);
                    if (fields.length == 6) {
                        map.put("price", fields[3]);
                        map.put("name", fields[2]);
                    } else if (fields.length == 7) {
                        map.put("price", fields[4]);
                        map.put("name", fields[3]);
                    }
                    // When the id already exists, the new map replaces the old one. The name and
                    // price from the latest entry win, while the count carries the running total.
                    if (j == listMap.size())
                        listMap.add(map);
                    else listMap.set(j, map);
                }
            }
            for (int x = 0; x < listMap.size(); x++) {
                // Keeps only dishes whose merged count is not zero. Price text is parsed into a
                // float here, so a non-numeric price field throws at this point.
                if ((int) listMap.get(x).get("num") != 0) {
                    DishesBean db = new DishesBean();
                    db.setId((int) listMap.get(x).get("id"));
                    db.setNum((int) listMap.get(x).get("num"));
                    db.setPrice(Float.parseFloat((String) listMap.get(x).get("price")));
                    db.setName((String) listMap.get(x).get("name"));
                    listDishes.add(db);
                }
            }
            return listDishes;
        } else
            return listDishes;
    }

    //用来构建打印文本
    void buildPrintTexts(String id, String time, List<DishesBean> dish, String remark) {
        // Each call starts from an empty list, so texts from an earlier build are never sent
        // again.
        if (this.printTexts != null) {
            printTexts.clear();
        }
        // One text is added per non-empty IP, always in order 1 to 5. Every text uses the table
        // number held in application.tableNum and the time at build, filtered by that printer's
        // dish filter.
        if (!TextUtils.isEmpty(printerIp1)) {
            printTexts.add(ReceiptPrinter.printHouChuNew(id, application.tableNum + "", dish, DateUtils2.getCurrentTime(), remark, printer1Dishes));
        }
        if (!TextUtils.isEmpty(printerIp2)) {
            printTexts.add(ReceiptPrinter.printHouChuNew(id, application.tableNum + "", dish, DateUtils2.getCurrentTime(), remark, printer2Dishes));
        }
        if (!TextUtils.isEmpty(printerIp3)) {
            printTexts.add(ReceiptPrinter.printHouChuNew(id, application.tableNum + "", dish, DateUtils2.getCurrentTime(), remark, printer3Dishes));
        }
        if (!TextUtils.isEmpty(printerIp4)) {
            printTexts.add(ReceiptPrinter.printHouChuNew(id, application.tableNum + "", dish, DateUtils2.getCurrentTime(), remark, printer4Dishes));
        }
        if (!TextUtils.isEmpty(printerIp5)) {
            printTexts.add(ReceiptPrinter.printHouChuNew(id, application.tableNum + "", dish, DateUtils2.getCurrentTime(), remark, printer5Dishes));
        }
    }

    private void initData() {
        // Kept so that listeners and background tasks holding this activity can show dialogs and
        // toasts against it.
        this.context = this;
        executor = Executors.newCachedThreadPool();
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        // An empty price string is treated as a total of 0. Any other text must parse as a float.
        String price = intent.getStringExtra("totalprice");
        if (price.equals("")) {
            totalPrice = 0;
        } else totalPrice = Float.parseFloat(price);
        SharedPreferences shared = getSharedPreferences("user", MODE_PRIVATE);
        userId = shared.getString("userid", null);
        restId = shared.getString("rest_id", null);

        // Restores the last reduction values entered. When nothing is stored, the defaults are 0
        // off, a 95 percent rate, and 10 off for every 100 spent.
        SharedPreferences drawerShare = getSharedPreferences("cheap_info", MODE_PRIVATE);
        cheapAmount = drawerShare.getString("cheap", "0");
        discountValue = drawerShare.getString("discount", "95");
        manAmount = drawerShare.getString("man", "100");
        jianAmount = drawerShare.getString("jian", "10");
        vipAccountView.setText("0.00");
        // The text watchers are already registered by bindListeners, so each of these setText
        // calls also fires the matching watcher.
        cheapEditText.setText(cheapAmount);
        discountEditText.setText(discountValue);
        manEditText.setText(manAmount);
        jianEditText.setText(jianAmount);
        resSettings = getSharedPreferences("resset", MODE_PRIVATE);
        // Reads the same "resset" file that resSettings points to.
        isTable = getSharedPreferences("resset", MODE_PRIVATE).getBoolean("istable", false);

        // The order and dish load runs on the executor only when a network is available. The
        // loading dialog opened here is left for that runnable's side to close.
        if (NetworkUtil.isNetworkAvailable(CheckOutActivity.this)) {
            ServiceDialogHelper.openDialog(CheckOutActivity.this, "正在加载，请稍后...");
            executor.execute(new LoadDataRunnable(this));
        } else {
            ToastUtil.makeShortText(CheckOutActivity.this, "请检查网络连接");
        }
        PrinterController controller = PrinterController.getInstance();
        // The printer service is bound only when that printer type is selected. onDestroy checks
        // the same condition before unbinding.
        if (controller.isHongZhiPrinterSelected()) { //如果是宏志打印机，就绑定服务
            bindPrinterService();
        }
    }

    /**
     * Every click and checkbox event is routed to this activity's own onClick and
     * onCheckedChanged, and each reduction field gets its own watcher.
     */
    private void bindListeners() {
        cachePayLayout.setOnClickListener(this);
        weixinPayLayout.setOnClickListener(this);
        aliPayLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        jianCheckBox.setOnCheckedChangeListener(this);
        manJianCheckBox.setOnCheckedChangeListener(this);
        discountCheckBox.setOnCheckedChangeListener(this);
        cheapEditText.addTextChangedListener(new DiscountWatcher(this));
        discountEditText.addTextChangedListener(new PercentWatcher(this));
        jianEditText.addTextChangedListener(new CashWatcher(this));
        manEditText.addTextChangedListener(new QuantityWatcher(this));
    }

    /**
     * Has to run before initData and bindListeners, because both of them use these view fields.
     */
    private void bindViews() {
        cachePayLayout = (LinearLayout) findViewById(R.id.ll_paycache);
        weixinPayLayout = (LinearLayout) findViewById(R.id.ll_payweixin);
        aliPayLayout = (LinearLayout) findViewById(R.id.ll_payali);
        cancelButton = (Button) findViewById(R.id.bt_paycancle);
        laterButton = (Button) findViewById(R.id.bt_paylater);
        backButton = (ImageView) findViewById(R.id.bt_back);
        moneyView = (TextView) findViewById(R.id.tv_money);
        vipAccountView = (TextView) findViewById(R.id.vipaccount);
        cheapEditText = (EditText) findViewById(R.id.tv_cheap);
        discountEditText = (EditText) findViewById(R.id.tv_discount);
        manEditText = (EditText) findViewById(R.id.tv_man);
        jianEditText = (EditText) findViewById(R.id.tv_jian);
        jianCheckBox = (CheckBox) findViewById(R.id.cb_jian);
        discountCheckBox = (CheckBox) findViewById(R.id.cb_discount);
        manJianCheckBox = (CheckBox) findViewById(R.id.cb_manjian);
        totalAmountView = (TextView) findViewById(R.id.totalmount);
    }

    private void loadPrinterSettings() {
        // Takes slots printer1 to printer5 from the "user" preferences. Only values that contain a
        // colon are kept, and the original slot numbers are lost in the list.
        printerAddresses = new ArrayList<>();
        //获取本地的SharePreferences
        SharedPreferences shared = getSharedPreferences("user", MODE_PRIVATE);
        int index;
        for (int i = 0; i < 5; i++) {
            index = i + 1;
            if (shared.getString("printer" + index, null) != null && shared.getString("printer" + index, null).contains(":")) {
                printerAddresses.add(shared.getString("printer" + index, null));
            }
        }
        printerConnection = new WifiPrinter(this);

        prefs = getSharedPreferences("user", MODE_PRIVATE);
            // When Wi-Fi printing is off, the IP fields stay null. buildPrintTexts then adds
            // nothing and printToAllPrinters sends nothing.
            boolean isWifiPrint = prefs.getBoolean("is_wifi_print", false);
        /**
         * 读取Wi-Fi打印机的IP地址
         */
            if (isWifiPrint) {
                // The prefs field is switched to the "wifi" file from here on.
                prefs = getSharedPreferences("wifi", MODE_PRIVATE);
                printerIp1 = prefs.getString("ip1", "");
                printerIp2 = prefs.getString("ip2", "");
                printerIp3 = prefs.getString("ip3", "");
                printerIp4 = prefs.getString("ip4", "");
                printerIp5 = prefs.getString("ip5", "");

                // An empty string is the default here, so a missing key falls through to the "全部"
                // reset just below.
                printer1Dishes = prefs.getString("ip1dishes", "");
                printer2Dishes = prefs.getString("ip2dishes", "");
                printer3Dishes = prefs.getString("ip3dishes", "");
                printer4Dishes = prefs.getString("ip4dishes", "");
                printer5Dishes = prefs.getString("ip5dishes", "");

                if (TextUtils.isEmpty(printer1Dishes)) {
                    printer1Dishes = "全部";
                }
                if (TextUtils.isEmpty(printer2Dishes)) {
                    printer2Dishes = "全部";
                }
                if (TextUtils.isEmpty(printer3Dishes)) {
                    printer3Dishes = "全部";
                }
                if (TextUtils.isEmpty(printer4Dishes)) {
                    printer4Dishes = "全部";
                }
                if (TextUtils.isEmpty(printer5Dishes)) {
                    printer5Dishes = "全部";
                }
            }
    }

    /**
     * 依次向已配置IP的Wi-Fi打印机发送对应的打印文本
     */
    final void printToAllPrinters() {
		// count indexes printTexts and moves forward once for each configured IP, including one
		// whose text is empty. For example, if only IPs 1 and 3 are set, printTexts holds two
		// texts: IP 1 sends index 0, IP 2 is skipped, and IP 3 sends index 1. Each send is
		// followed by a one-second sleep, so this blocks its thread for about one second per
		// printer.
		int count = 0;
        if (printerIp1 != null && !printerIp1.equals("")) { //如果打印机1的ip不为空的话
            if (!printTexts.get(0).equals("")) {
                // The text about to be sent is stored in application.userId before each send,
                // overwriting that shared value every time.
                application.userId = printTexts.get(0);
                // Only the first printer replaces the printerConnection field and uses the
                // two-argument conn_print. The others build a new WifiPrinter each time.
                printerConnection = new WifiPrinter(this, printerIp1, printTexts.get(0));
                printerConnection.conn_print(printerIp1, printTexts.get(0));
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
			// Setting count to 1 equals incrementing from 0. Printer 2 then reads index 1 only
			// when printer 1 took index 0.
			count = 1;
        }


        if (printerIp2 != null && !printerIp2.equals("")) {
            if (!printTexts.get(count).equals("")) {
                application.userId = printTexts.get(count);
                new WifiPrinter(this,printerIp2,printTexts.get(count)).conn_print();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            count++;
        }


		if(printerIp3!=null && !printerIp3.equals("")){
			if(!printTexts.get(count).equals("")){
            	application.userId = printTexts.get(count);
                new WifiPrinter(this,printerIp3,printTexts.get(count)).conn_print();
                try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
            count ++;
		}
        if(printerIp4!=null && !printerIp4.equals("")){
            if(!printTexts.get(count).equals("")){
            	application.userId = printTexts.get(count);
                new WifiPrinter(this,printerIp4,printTexts.get(count)).conn_print();
                try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
            count ++;
		}
        if(printerIp5!=null && !printerIp5.equals("")){
            if(!printTexts.get(count).equals("")){
            	application.userId = printTexts.get(count);
                new WifiPrinter(this,printerIp5,printTexts.get(count)).conn_print();
                try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
            count ++;
		}
    }

    /**
     * 检查打印机是否可用
     * 如果绑定的是蓝牙打印机，那么就检查是否有可用的蓝牙打印机
     * 如果绑定的不是蓝牙打印机，就不返回false，正常使用
     *
     * @return 打印机是否可用
     */
    final boolean isPrinterAvailable() {
        // Returns true only when a front printer is selected and either it is not a Bluetooth
        // printer or at least one Bluetooth address is listed.
        boolean isAvailable = false;
        PrinterController controller = PrinterController.getInstance();
        if (controller.isFrontPrinterSelected()) { //如果绑定了前台打印机
            List<String> addresses = controller.getBlueToothPrinterList(); //获取蓝牙地址list
            if (controller.isBlueToothPrinterSelected()) { //如果选择的是蓝牙打印机
                if (addresses.size() > 0) { //如果有可用的蓝牙地址
                    isAvailable = true;
                }
            } else { //如果选择的不是蓝牙打印机
                isAvailable = true;
            }
        }
        return isAvailable;
    }

    /**
     * 根据所选的前台打印机类型打印账单
     */
    final void printOrder() {
        // With a front printer selected that is neither Bluetooth nor the type handled by
        // printByHongZhi, neither branch runs and nothing is printed or shown.
        PrinterController controller = PrinterController.getInstance();
        if (!controller.isFrontPrinterSelected()) {
            ToastUtil.makeShortText(context, "请选择前台打印机");
        } else {
            /**
             * 前台如果是蓝牙打印机，就调用蓝牙打印机方法打印
             */
            if (controller.isBlueToothPrinterSelected()) {
                printByBluetooth();
            } else if (controller.isHongZhiPrinterSelected()) {
                printByHongZhi();
            }
        }
    }

    private void printByBluetooth() {
        PrinterController controller = PrinterController.getInstance();
        // The list is fetched before the Bluetooth check and handed to the print task as it is.
        List<String> addresses = controller.getBlueToothPrinterList(); //获取蓝牙地址list
        if (controller.isBlueToothPrinterSelected()) {
            if (addresses.size() <= 0) {
                ToastUtil.makeShortText(context, "请配置蓝牙打印机");
                return;
            }
        }
        // The dialog is opened on the calling thread before the task is queued, so it is already
        // showing while the task runs.
        ServiceDialogHelper.openDialog(context, "正在打印账单，请稍后...");
        executor.execute(new BluetoothPrintTask(this, addresses));
    }

    /**
     * 绑定宏志打印机服务
     */
    private void bindPrinterService() {
        // Setting the package makes the action-only intent explicit, which bindService requires
        // for service intents on Android 5.0 and later. BIND_AUTO_CREATE starts the service if it
        // is not running.
        Intent intent = new Intent("com.zkc.aidl.all");
        intent.setPackage("com.smartdevice.aidl");
        bindService(intent, printerServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void printByHongZhi() {
        // The status calls are only logged. Printing goes ahead even when checkPrinterAvailable
        // returns false.
        try {
            Log.e(TAG, "打印机状态； " + printerService.getPrinterStatus());
            if (printerService.checkPrinterAvailable()) {
                Log.e(TAG, "打印机可用； ");
            } else {
                Log.e(TAG, "打印机不可用； ");
            }

            //根据支付方式确定打印类型
            int type = 2;
            // Maps the payment method to the print type: payMethod 1 gives 1, payMethod 2 gives 3,
            // payMethod 0 keeps 2, and any other value gives 0. payMethod is 0 until onActivityResult
            // sets it.
            if (payMethod == 1) {
                type = 1;
            } else if (payMethod == 2) {
                type = 3;
            } else if (payMethod != 0) {
                type = 0;
            }
            // Drops the first character of the payable amount, which is the "￥" that
            // onCheckedChanged prefixes. For example, "￥85.0" becomes "85.0".
            String payPrice = moneyView.getText().toString().substring(1);
            // When the dish load failed, nothing is printed, but the activity still finishes
            // below.
            if (dishes != null) {
                PrinterController controller = PrinterController.getInstance();
                controller.printByBlueHongZhiPrinter(printerService,
                        true,
                        dishes,
                        orderCid,
                        orderId,
                        orderTime,
                        personNum,
                        this.tableNum + "",
                        totalPrice,
                        remark,
                        payPrice,
                        type);
            }
            // The screen closes after a successful call and also after a RemoteException, so
            // either way the cashier leaves checkout.
            finish();
        } catch (RemoteException e) {
            e.printStackTrace();
            finish();
        }
    }

    //保存支付信息
    public void GetPayInfo() {
        // Sends the reduction amount shown in vipAccountView, with a pay-type code that depends on
        // the ticked reduction: fixed amount "6", percentage "5", threshold "8". With no reduction
        // ticked, nothing is sent and payResult is set to -1. The result shares payResult with
        // updateTableStatus, so whichever runs last decides its value.
        if (payType == -1) {
            payResult = -1;
        } else if (payType == 0) {                  //第一个值是餐厅id
            payResult = addPayInfo(restId, orderId, "0", "6",
                    Float.parseFloat(vipAccountView.getText().toString()), payNote);
        } else if (payType == 1) {
            payResult = addPayInfo(restId, orderId, "0", "5",
                    Float.parseFloat(vipAccountView.getText().toString()), payNote);
        } else if (payType == 2) {
            payResult = addPayInfo(restId, orderId, "0", "8",
                    Float.parseFloat(vipAccountView.getText().toString()), payNote);
        }
    }


    //修改菜品信息
    protected int modifyDishOrder(String dishOrderId, String orderType, String printType, String remark) {
        // Returns the server's result_flag, or -1 when the response is null or any step throws,
        // including a missing "Response" or "result_flag" key. It also sends this activity's
        // restId, orderId and tableNum, which loadOrderInfo and initData must have filled in
        // first.
        int resultCode = -1;
        ApiService api = ApiService.getService();
        String resp;
        try {
            resp = api.modDishOrder(dishOrderId, restId, orderId, this.tableNum, orderType, printType, remark);
            if (resp != null) {
                JSONObject json = new JSONObject(resp);
                JSONObject jResp = json.getJSONObject("Response");
                resultCode = jResp.getInt("result_flag");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultCode;
    }

    //保存支付信息
    protected int addPayInfo(String rid, String orderId, String payStatus,
                             String payType, float payMoney, String payNote) {
        // The float amount is turned into text by string concatenation, so 12.5f is sent as
        // "12.5". Errors are only printed, and the caller sees -1.
        int resultCode = -1;
        String payMoneyString = payMoney + "";
        ApiService api = ApiService.getService();
        String responseBody;
        try {
            responseBody = api.addPayinfo(rid, orderId, "", "", payType,
                    "3", payStatus, "", payMoneyString, payNote, this.userId);
            LogUtils.e("添加支付信息的返回信息： " + responseBody);
            if (responseBody != null) {
                JSONObject json = new JSONObject(responseBody);
                JSONObject jResp = json.getJSONObject("Response");
                resultCode = jResp.getInt("result_flag");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultCode;
    }

    /**
     * Returns -1 both for a null response and for any exception, so callers cannot tell a network
     * failure apart from a bad response.
     */
    protected int updateOrderState(String orderId, String orderType, String checkType, String finalPrice, int payType) {
        ApiService api = ApiService.getService();
        try {
            String resp = api.updateState(orderId, orderType, checkType, finalPrice, payType, 1, this.restId);
            if (resp != null) {
                JSONObject json = new JSONObject(resp);
                JSONObject jResp = json.getJSONObject("Response");
                return jResp.getInt("result_flag");
            } else {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The same response is parsed twice: org.json reads each record's "dishes" text, and fastjson
     * maps the records onto DishesOrderCan beans. Any exception leaves dishes unchanged, which is
     * null if the dishes were never loaded.
     */
    protected void loadDishes(String orderId) {
        try {
            ApiService api = ApiService.getService();
            String orderinfo = api.getDishesByOrderId(orderId);
            if (orderinfo != null) {
                JSONObject jsonObj = new JSONObject(orderinfo);
                JSONObject jResp = jsonObj.getJSONObject("Response");
                JSONArray array = jResp.getJSONArray("can_dishesorder_list");
                String orderList = com.alibaba.fastjson.JSONObject.parseObject(orderinfo).getJSONObject("Response").getJSONArray("can_dishesorder_list").toJSONString();
                orderCans = com.alibaba.fastjson.JSONArray.parseArray(orderList, DishesOrderCan.class);

                for (int i=0;i<array.length();i++){
                    JSONObject object=array.getJSONObject(i);
                    // Each record's text is prepended, so the last record comes first and the
                    // trailing "null" from the first step stays at the end.
                    dishesString=object.getString("dishes")+";"+dishesString;
                }
                dishes = buildDishList(dishes, dishesString);
                LogUtils.e("在这里才获取到菜品集合: " + dishes.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the list has several entries, the loop keeps overwriting the fields, so the last entry
     * wins. If a key is missing, getString throws: fields set before that key keep their new
     * values, and later ones keep their old values.
     */
    protected void loadOrderInfo(String orderId) {
        ApiService api = ApiService.getService();
        try {
            String orderinfo = api.getOrderinfoByOrderId(orderId);
            if (orderinfo != null) {
                JSONObject jsonObj = new JSONObject(orderinfo);
                JSONObject jResp = jsonObj.getJSONObject("Response");
                JSONArray array = jResp.getJSONArray("can_order_list");
                for (int i = 0; i < array.length(); i++) {
                    jsonObj = array.getJSONObject(i);
                    orderTime = jsonObj.getString("order_time");
                    personNum = jsonObj.getString("person_num");
                    orderType = jsonObj.getInt("order_type");
                    this.tableNum = jsonObj.getString("table_num");
                    this.remark = jsonObj.getString("remark");
                    this.orderCid = jsonObj.getString("order_cid");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends status 0 for the given table. The result_flag is also written into payResult,
     * replacing whatever GetPayInfo stored there.
     */
    protected int updateTableStatus(String tableNum) {
        ApiService api = ApiService.getService();
        String resp;
        try {
            resp = api.modTableStatus(restId, tableNum, this.userId, 0);
            if (resp != null) {
                JSONObject json = new JSONObject(resp);
                JSONObject jResp = json.getJSONObject("Response");
                payResult = jResp.getInt("result_flag");
                return payResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void checkOut() {
        // The work runs on its own thread, and the progress dialog opened here stays up while it
        // runs.
        if (NetworkUtil.isNetworkAvailable(this)) {
            ServiceDialogHelper.openDialog(this, "正在结账，请稍后...");
            new CheckOutThread(CheckOutActivity.this).start();
        } else {
            ToastUtil.makeShortText(this, "请检查网络连接");
        }
    }

    /**
     * requestCode is ignored. Only result codes 0 and 1 record the pay method and start checkOut;
     * any other code just returns to the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //resultCode返回值 表示支付方式
        if (resultCode == 0) { //微信支付结果为0
            payMethod = 0;
            checkOut();
        } else if (resultCode == 1) {
            payMethod = 1;
            checkOut();
        }
        return;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        // Ticking one box first unticks the other two. That fires their own callbacks, which set
        // payType to -1 and reset both amount texts. This branch writes its own values only after
        // that, so the order matters: writing first would let the resets overwrite the new
        // amounts.
        switch (checkBox.getId()) {
            case R.id.cb_jian:
                //减免
                if (jianCheckBox.isChecked()) {
                    discountCheckBox.setChecked(false);
                    manJianCheckBox.setChecked(false);
                    // With an empty fixed-amount field, payType still becomes 0, but both amount
                    // texts keep their current values. For example, a total of 100 with 15 entered
                    // shows "￥85.0", and 15 as the reduction.
                    if (!TextUtils.isEmpty(cheapEditText.getText().toString())) {
                        vipAccountView.setText(cheapEditText.getText().toString());
                        float cheap = Float.parseFloat(cheapEditText.getText().toString());
                        float money = totalPrice - (cheap);
                        moneyView.setText("￥" + money);
                    }
                    payType = 0; //0：代金券
                } else {
                    payType = -1;
                    moneyView.setText("￥" + totalPrice);
                    vipAccountView.setText("0.00");
                }
                break;
            case R.id.cb_discount:
                //折扣
                if (discountCheckBox.isChecked()) {
                    jianCheckBox.setChecked(false);
                    manJianCheckBox.setChecked(false);
                    if (!TextUtils.isEmpty(discountEditText.getText().toString())) {
                        float discount = Float.parseFloat(discountEditText.getText().toString());
                        // The value is a percentage of the total that is still paid. A total of
                        // 200 at 95 means paying 190, with 10 shown as the reduction, both
                        // formatted by application.priceFormat.
                        moneyView.setText("￥" + application.priceFormat.format(totalPrice * (discount / 100)));
                        vipAccountView.setText(application.priceFormat.format(totalPrice - totalPrice * (discount / 100)));
                    }
                    payType = 1;
                } else {
                    payType = -1;
                    moneyView.setText("￥" + totalPrice);
                    vipAccountView.setText("0.00");
                }
                break;
            case R.id.cb_manjian:
                if (manJianCheckBox.isChecked()) {
                    discountCheckBox.setChecked(false);
                    jianCheckBox.setChecked(false);
                    // Counts how many whole thresholds the truncated total covers. A total of
                    // 256.8 is cut to 256, and 256 / 100 gives 2.56, which truncates to 2. With a
                    // reduction of 10, that shows "￥236.8" payable and "20.0" off. A threshold of
                    // zero or below, or one that cannot be parsed, leaves man at 0, so there is no
                    // reduction.
                    int man = 0;
                    try {
                        float threshold = Float.parseFloat(manEditText.getText().toString());
                        if (threshold > 0) {
                            man = (int) ((int) totalPrice / threshold);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    float jian = Integer.parseInt(jianEditText.getText().toString());
                    float result = man * jian;
                    moneyView.setText("￥" + (totalPrice - result));
                    vipAccountView.setText(result + "");
                    payType = 2;
                } else {
                    payType = -1;
                    moneyView.setText("￥" + totalPrice);
                    vipAccountView.setText("0.00");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The annotation silences the lint warning for the two-argument AlertDialog.Builder
     * constructor used below, which needs API 11.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {

        // The mobile-pay and card paths differ. The two mobile options open PayWayActivity with
        // payway 0 or 1 and request code 0, and the flow then continues in onActivityResult. The
        // card option instead confirms in a dialog whose listener takes over.
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.ll_paycache: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage("确认收款吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new CreditCardPayListener(this));
                builder.setNegativeButton("取消", new DismissOnClickListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            }
            case R.id.ll_payweixin: {
                // When no payment barcode is stored in the "resset" preferences, the payment
                // screen is not opened, and ReceiptAccountActivity is started instead without
                // expecting a result.
                if (resSettings.getString("weixin_barcode", "").equals("")) {
                    startActivity(new Intent(this, ReceiptAccountActivity.class));
                } else {
                    Intent intent1 = new Intent(this, PayWayActivity.class);
                    intent1.putExtra("payway", 0);
                    startActivityForResult(intent1, 0);
                }
                break;
            }
            case R.id.ll_payali:
                if (resSettings.getString("zhifubao_barcode", "").equals("")) {
                    startActivity(new Intent(this, ReceiptAccountActivity.class));
                } else {
                    Intent intent2 = new Intent(this, PayWayActivity.class);
                    intent2.putExtra("payway", 1);
                    startActivityForResult(intent2, 0);
                }
                break;
            case R.id.bt_paycancle:
                // Cancelling needs a network before the confirmation is even shown. The actual
                // cancel is left to CancelOrderListener.
                if (NetworkUtil.isNetworkAvailable(CheckOutActivity.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setTitle("提示");
                    builder.setMessage("确定要取消订单吗？");
                    builder.setPositiveButton("确定", new CancelOrderListener(this));
                    builder.setNegativeButton("取消", new DismissDialogListener(this));
                    builder.show();
                } else {
                    ToastUtil.makeShortText(CheckOutActivity.this, "请检查网络！");
                }
                break;
            case R.id.bt_paylater:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The order matters. initData writes into the views that bindViews looks up, and its setText
     * calls reach the watchers that bindListeners registers. loadPrinterSettings runs last, while
     * the data load started in initData may still be running in the background.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        bindViews();
        bindListeners();
        initData();
        loadPrinterSettings();
    }

    /**
     * Unbinds only under the same selection check that initData used to bind. unbindService throws
     * IllegalArgumentException if the connection was never bound.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PrinterController controller = PrinterController.getInstance();
        if (controller.isHongZhiPrinterSelected()) { //如果选择的是宏志打印机
            unbindHongZhiPrinterService();
        }
    }

    /**
     * Empty, so calling refresh through Refreshable changes nothing on this screen.
     */
    @Override
    public void refresh() {
    }

    /**
     * Requires a prior successful bindPrinterService with the same connection object, because
     * unbindService rejects a connection that is not bound.
     */
    public void unbindHongZhiPrinterService() {
        unbindService(printerServiceConnection);
    }

    /**
     * Implements all three TextWatcher callbacks as no-ops.
     */
    class EmptyTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    }
}
