/*
 * Shows takeaway orders in a paged pull-to-refresh list, lets the user pick an order type and a
 * status condition from dropdown popups, and sends receipts to Wi-Fi kitchen printers or to one of
 * several front-desk printer backends. onCreate wires the views first, then initAll loads the
 * stored token and printer settings, fills the type and condition names, sets today's date range
 * and issues the first query. Each query runs on its own QueryThread, built from this activity and
 * the current page, dates and status. refreshList and onLoadMore set the paging fields before
 * loadOrders runs. Wi-Fi printing needs buildPrintContents to run first, since printToWifiPrinters
 * reads its receipts by position.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.printer.PrintTools;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.smartdevice.aidl.IZKCService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.MeiTuanOrderAdapter;
import service.jujutec.shangfankuai.base.AppConfig;
import service.jujutec.shangfankuai.bean.MeiTuanOrder;
import service.jujutec.shangfankuai.bean.WaiMaiPrintBean;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.helper.AidlUtils;
import service.jujutec.shangfankuai.printer.DateUtils2;
import service.jujutec.shangfankuai.helper.PopupUtil;
import service.jujutec.shangfankuai.printer.ReceiptPrinter;
import service.jujutec.shangfankuai.helper.PrinterManager;
import service.jujutec.shangfankuai.helper.ProgressDialogUtil;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.service.WifiPrinter;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import service.jujutec.shangfankuai.view.MeiTuanOrderPopup;
import service.jujutec.shangfankuai.view.SelfOrderPopup;

/**
 * Acts as its own listener for header clicks, for the per-order detail buttons raised by the
 * adapter, and for the list's pull-down refresh and pull-up load-more gestures.
 */
public class WaiMaiActivity extends Activity implements View.OnClickListener,MeiTuanOrderAdapter.OnButtonsClickListener,
        XListView.IXListViewListener {
    /**
     * Order data for front-desk printing; printByHongZhi skips printing while it is null, and
     * printByNewLand passes it on as it is.
     */
    WaiMaiPrintBean printBean;

    private final int flagOne = 1, flagTwo = 2, defaultFlag = 1;
    Context context = this;

    private WifiPrinter printService;
    private ArrayList<String> printerList;
    private SharedPreferences prefs;

    private TextView btnSelectType;  //选择外卖类型
    private TextView btnSelectCondition;  //选择外卖查询条件
    private List<String> conditionNames = new ArrayList<String>();  //筛选条件集合
    private List<String> typeNames = new ArrayList<String>();   //自有外卖和美团外卖的名字集合;
    private Map<Integer, Integer> optionMap = new HashMap<Integer, Integer>(); //存储选项
    PopupWindow popupWindow;
    /**
     * Read from the intent extra "flag" and used as an index into typeNames, which holds two
     * entries, so updateTabTexts throws IndexOutOfBoundsException for a flag other than 0 or 1.
     */
    int typeIndex = 0;//0表示自有外卖，1表示美团外卖;
    int conditionIndex = 0;//0表示未确认订单，1已确认订单，2已取消订单，3历史订单

    XListView listView;//外卖列表
    /**
     * Starts at 1; refreshList puts it back to 1 and onLoadMore adds one, and the value is handed
     * to each query thread.
     */
    private int pageNo=1;
    int pageSize=12;
    boolean loadingMore=false;//是否点击了加载更多按钮
    /**
     * Set by both pull gestures so that loadOrders skips its own progress dialog.
     */
    boolean refreshing;
    boolean needReload;

    /**
     * The adapter is built over this list instance in initViews.
     */
    List<MeiTuanOrder> orders = new ArrayList<>();
    MeiTuanOrderAdapter orderAdapter;
    /**
     * Kitchen filter for printer 1, passed to printHouChuNew; loadPrinterConfig replaces it with
     * the stored value and falls back to this same default when the stored one is empty.
     */
    private String dishesFilter1 = "全部";
    private String dishesFilter2 = "全部";
    private String dishesFilter3 = "全部";
    private String dishesFilter4 = "全部";
    private String dishesFilter5 = "全部";

    /**
     * Holds one receipt per non-empty printer IP, in the order 1 to 5; printToWifiPrinters walks
     * the IPs with a running index that depends on this order.
     */
    private List<String> printContents = new ArrayList<String>();

    /**
     * Built with this activity so it can reach its fields.
     */
    Handler handler = new WaiMaiHandler(this);

    public boolean initialized = false;
    /**
     * Bound in bindHongZhiService and unbound in onDestroy; its callbacks are handled by
     * ZkcServiceConnection.
     */
    private ServiceConnection printerConnection = new ZkcServiceConnection(this);
    /**
     * Static, so it is shared by every instance of this activity; printByHongZhi refuses to print
     * while it is null.
     */
    static IZKCService zkcService;

    /**
     * Turns a status code into a pick style, a local status and a paging flag, then starts the
     * query. For example, conditionIndex 3 gives 304: the start becomes 00:00:00 thirty days back,
     * the end stays today at 23:59:59, and the paging flag and local status are both 0.
     */
    private void queryOrders(int status){
        // Pick style is 0 only for 294 and 1 for every other code.
        int pickStyle = status != 294 ? 1 : 0;
        // Local copies let case 304 widen the range without changing the startTime field that
        // later queries use.
        String queryStartTime = startTime;
        String queryEndTime = endTime;
        int updatePaging;
        int localStatus;
        switch(status){
            case 294:
                updatePaging = 0;
                localStatus = 1;
                break;
            case 295:
                updatePaging = 0;
                localStatus = 3;
                break;
            case 297:
                updatePaging = 1;
                localStatus = 0;
                break;
            case 304: {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                //开始时间为当前时间的前30天;
                Calendar defaultStartTime = Calendar.getInstance();//默认开始时间
                // Calendar is lenient by default, so a day of month below 1 rolls back into
                // earlier months and still gives the date 30 days before today.
                defaultStartTime.set(Calendar.DATE, defaultStartTime.get(Calendar.DATE) - 30);
                queryStartTime = sdf.format(defaultStartTime.getTime()) + " 00:00:00";
                updatePaging = 0;
                localStatus = 0;
                break;
            }
            case 305:
                localStatus = 4;
                updatePaging = 0;
                break;
            default:
                updatePaging = 0;
                localStatus = 0;
                break;
        }
        // The constant 3 is passed as queryMonth for every status, and the raw status code travels
        // along as theStatus.
        startQueryThread(application.token, pickStyle, localStatus, 3, updatePaging,
                queryStartTime, queryEndTime, pageNo, status);
    }

    /**
     * Starts a new thread for each call, so the query never blocks the UI thread.
     */
    private void startQueryThread(String mToken, int pick_style, int localStatus, int queryMonth, int updatePaging,
                                  String startTime, String endTime, int pageNo, int theStatus){
        new Thread(new QueryThread(this, mToken, pick_style, localStatus, queryMonth, updatePaging, startTime,
                endTime, pageNo, theStatus)).start();
    }

    /**
     * 构造print content
     */
    final void buildPrintContents(String order_date, String recipient_name, List<DishesBean> dishesBeanList, String remark_number){
        // Clears receipts left from an earlier order, so they are not sent again with this one.
        if (printContents != null){
            printContents.clear();
        }
        // Adds one receipt per configured IP, using that printer's dish filter. If only IPs 1 and
        // 3 are set, the list holds two entries: index 0 for printer 1 and index 1 for printer 3.
        if (!TextUtils.isEmpty(printerIp1)){
            //厨下打印机
            printContents.add(ReceiptPrinter.printHouChuNew(order_date, recipient_name, dishesBeanList, DateUtils2.getCurrentTime(), remark_number, dishesFilter1));
        }

        if (!TextUtils.isEmpty(printerIp2)){
            printContents.add(ReceiptPrinter.printHouChuNew(order_date, recipient_name, dishesBeanList, DateUtils2.getCurrentTime(), remark_number, dishesFilter2));
        }

        if (!TextUtils.isEmpty(printerIp3)){
            printContents.add(ReceiptPrinter.printHouChuNew(order_date, recipient_name, dishesBeanList, DateUtils2.getCurrentTime(), remark_number, dishesFilter3));
        }

        if (!TextUtils.isEmpty(printerIp4)){
            printContents.add(ReceiptPrinter.printHouChuNew(order_date, recipient_name, dishesBeanList, DateUtils2.getCurrentTime(), remark_number, dishesFilter4));
        }

        if (!TextUtils.isEmpty(printerIp5)){
            printContents.add(ReceiptPrinter.printHouChuNew(order_date, recipient_name, dishesBeanList, DateUtils2.getCurrentTime(), remark_number, dishesFilter5));
        }
    }

    /**
     * The popup is as wide as the button it drops from, and item clicks go to a
     * PopupItemClickListener that is given that button.
     */
    private void showSelectPopup(List<String> typeNames, TextView btn) {
        popupWindow = PopupUtil.createPopupWindow(this, typeNames, new PopupItemClickListener(this, btn));
        popupWindow.setWidth(btn.getWidth());
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(btn);
    }

    @Override
    public void onClick(View v) {
        // Close finishes the activity, the two selectors open their dropdowns, and search reloads
        // from page 1.
        switch (v.getId()) {
            case R.id.close_waimai:// 关闭
                finish();
                break;
            // 选择订单类型
            case R.id.btn_select_waimai:
                showSelectPopup(typeNames, btnSelectType);
                break;
            // 选择条件类型
            case R.id.btn_select_tiaojian:
                showSelectPopup(conditionNames, btnSelectCondition);
                break;
            // 刷新清单
            case R.id.search_waimai:
                refreshList();
                break;
        }
    }

    /**
     * checkPrinter runs first so that AppConfig.mtoken is loaded before loadOrders checks it;
     * initData comes before loadData so that typeIndex and the date range are set when the query
     * is built.
     */
    private void initAll(){
        checkPrinter();
        initData();
        loadData();
    }

    private String startTime;
    private String endTime;
    private void loadData() {
        loadOrders();// load new data
    }

    /** 加载订单 */
    private void loadOrders() {
        // Pull gestures set refreshing, so the dialog appears only for loads started from the
        // screen's buttons or from onCreate.
        if (!refreshing) {
            // 没有刷新时显示加载动画
            ProgressDialogUtil.showProgressDialog(context, "正在加载,请稍后...");
        }

        if (typeIndex == 0) {
            queryByStatus();
        } else if (typeIndex == 1) {
            // The second type needs a stored token; without one the dialog is closed at once and
            // no query starts.
            if (TextUtils.isEmpty(AppConfig.mtoken)) {
                ToastUtil.makeShortText(context, "您还没有绑定门店ID!");
                ProgressDialogUtil.closeProgressDialog();
            } else {
                queryByStatus();
            }
        } else if (typeIndex == 2) {
            loadHistory();
        }
    }

    private void loadHistory() {
    }

    // 根据状态查询订单
    private void queryByStatus() {
        // Maps condition 0 to 3 onto the codes 294, 295, 297 and 304; any other index starts no
        // query.
        switch (conditionIndex) {
            case 0:
                queryOrders(294);
                break;
            case 1:
                queryOrders(295);
                break;
            case 2:
                queryOrders(297);
                break;
            case 3:
                queryOrders(304);
                break;
        }
    }

    /**
     * The order of the names must match the indexes: typeIndex 0/1 and conditionIndex 0 to 3 as
     * used in queryByStatus. Only onCreate calls this, so the lists are not filled twice.
     */
    private void initData() {
        typeNames.add("自有外卖");
        typeNames.add("美团外卖");
        conditionNames.add("未确认订单");
        conditionNames.add("已确认订单");
        conditionNames.add("已取消订单");
        conditionNames.add("历史订单");
        typeIndex = getIntent().getIntExtra("flag", 0);
        updateTabTexts();
        initDateRange();
    }

    /**
     * Fills an empty AppConfig.mtoken from the "resinfo" preferences; an empty stored value leaves
     * it empty. It binds the printer service only when that printer type is selected.
     */
    private void checkPrinter() {
        if (TextUtils.isEmpty(AppConfig.mtoken)) {
            SharedPreferences preferences = context.getSharedPreferences("resinfo", Context.MODE_PRIVATE);
            AppConfig.mtoken = preferences.getString("mtoken", "");
        }
        if (PrinterManager.getInstance().isHongZhiPrinterSelected()) {
            bindHongZhiService();
        }
    }

    /**
     * Must run before initData, because updateTabTexts writes to the buttons found here.
     */
    private void initViews() {
        findViewById(R.id.close_waimai).setOnClickListener(this);
        btnSelectType = (TextView) findViewById(R.id.btn_select_waimai);
        btnSelectType.setOnClickListener(this);
        btnSelectCondition = (TextView) findViewById(R.id.btn_select_tiaojian);
        btnSelectCondition.setOnClickListener(this);
        findViewById(R.id.search_waimai).setOnClickListener(this);
        listView = (XListView) findViewById(R.id.listview_waimai);
        orderAdapter = new MeiTuanOrderAdapter(context, orders);
        orderAdapter.setOnButtonsClickListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setAdapter(orderAdapter);
    }

    /** 刷新选择外卖类型和筛选条件 */
    final void updateTabTexts() {
        btnSelectType.setText((typeNames.get(typeIndex)));
        btnSelectCondition.setText((conditionNames.get(conditionIndex)));
    }

    final void refreshList() {
        // Tells the adapter whether the second order type is the one selected.
        orderAdapter.setDuizhang(typeIndex == 1);//对账
        pageNo = 1;
        loadingMore = false;
        needReload = true;
        loadOrders();
    }

    /**
     * Loads the printer settings, then sets a one-day range from 00:00:00 to 23:59:59 in
     * yyyy-MM-dd HH:mm:ss form.
     */
    private void initDateRange(){
        loadPrinterConfig();
        //设置为当天时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar currentTime = Calendar.getInstance(); //获取当前时间
        String formatTime = sdf.format(currentTime.getTime());
        startTime = formatTime + " 00:00:00";
        endTime = formatTime + " 23:59:59";
    }

    private void loadPrinterConfig() {
        printerList = new ArrayList<String>();
        SharedPreferences userPrefs = getSharedPreferences("user", Context.MODE_PRIVATE);

        // Checks the keys printer1 to printer5 and keeps only the values that contain ":".
        for (int s = 0; s < 5; s++) {
            int st;
            st = s + 1;
            if (!(userPrefs.getString("printer" + st, null) == null)
                    && userPrefs.getString("printer" + st, null).contains(":")) {
                printerList.add(userPrefs.getString("printer" + st, null));
            }
        }

        printService = new WifiPrinter(this);

        // 初始化无线打印机
        prefs = getSharedPreferences("user", Context.MODE_PRIVATE);

        // IPs and filters are read from the "wifi" preferences only when is_wifi_print is true.
        // Otherwise the IP fields stay null, and because TextUtils.isEmpty treats null as empty,
        // buildPrintContents then adds no receipts.
        if (prefs.getBoolean("is_wifi_print", false)) {
            prefs = getSharedPreferences("wifi", Context.MODE_PRIVATE);

            printerIp1 = prefs.getString("ip1", "");
            printerIp2 = prefs.getString("ip2", "");
            printerIp3 = prefs.getString("ip3", "");
            printerIp4 = prefs.getString("ip4", "");
            printerIp5 = prefs.getString("ip5", "");

            dishesFilter1 = prefs.getString("ip1dishes", "");
            dishesFilter2 = prefs.getString("ip2dishes", "");
            dishesFilter3 = prefs.getString("ip3dishes", "");
            dishesFilter4 = prefs.getString("ip4dishes", "");
            dishesFilter5 = prefs.getString("ip5dishes", "");

            if (TextUtils.isEmpty(dishesFilter1)) {
                dishesFilter1 = "全部";
            }
            if (TextUtils.isEmpty(dishesFilter2)) {
                dishesFilter2 = "全部";
            }
            if (TextUtils.isEmpty(dishesFilter3)) {
                dishesFilter3 = "全部";
            }
            if (TextUtils.isEmpty(dishesFilter4)) {
                dishesFilter4 = "全部";
            }
            if (TextUtils.isEmpty(dishesFilter5)) {
                dishesFilter5 = "全部";
            }
        }
    }

    String printerIp1, printerIp2, printerIp3, printerIp4, printerIp5;

    /**
     * Sends receipts to the configured IPs in order 1 to 5. The index moves on only for an IP that
     * is set, which matches how buildPrintContents filled the list; an empty receipt is skipped
     * but still moves the index.
     */
    final void printToWifiPrinters() {
        int index = 0;
        if (!(printerIp1 == null || printerIp1.equals(""))) {
            if (!printContents.get(index).equals("")) {
                application.printContent = printContents.get(index);
                // Printer 1 keeps its WifiPrinter in printService and calls conn_print with the IP
                // and content, while the others use a local printer and the no-argument
                // conn_print.
                printService = new WifiPrinter(this, printerIp1, printContents.get(index));
                printService.conn_print(printerIp1, printContents.get(index));
                try {
                    // Waits one second after each printer on the calling thread before the next
                    // one starts.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            index++;
        }
        if (!(printerIp2 == null || printerIp2.equals(""))) {
            if (!printContents.get(index).equals("")) {
                application.printContent = printContents.get(index);

                WifiPrinter printer = new WifiPrinter(this, printerIp2,
                        printContents.get(index));
                printer.conn_print();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            index++;
        }
        if (!(printerIp3 == null || printerIp3.equals(""))) {
            if (!printContents.get(index).equals("")) {
                application.printContent = printContents.get(index);

                WifiPrinter printer = new WifiPrinter(this, printerIp3,
                        printContents.get(index));
                printer.conn_print();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            index++;
        }
        if (!(printerIp4 == null || printerIp4.equals(""))) {
            if (!printContents.get(index).equals("")) {
                application.printContent = printContents.get(index);

                WifiPrinter printer = new WifiPrinter(this, printerIp4,
                        printContents.get(index));
                printer.conn_print();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            index++;
        }
        if (!(printerIp5 == null || printerIp5.equals(""))) {
            if (!printContents.get(index).equals("")) {
                application.printContent = printContents.get(index);

                WifiPrinter printer = new WifiPrinter(this, printerIp5,
                        printContents.get(index));
                printer.conn_print();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 用中控机打印机打印
     */
    private void printByZedPoss() {
        // Opens the serial device /dev/ttyS4 at 115200 baud; if that fails, nothing is printed and
        // a toast is shown.
        boolean isSuccess = PrintTools.OpenPrinter("/dev/ttyS4", 115200); //连接中控机打印机
        if (!isSuccess) {
            ToastUtil.makeShortText(context, "zedposs机打印机连接失败");
        } else {
            ProgressDialogUtil.showProgressDialog(context, "正在打印账单，请稍后...");
            new Thread(new ZedPossPrintTask(this)).start();
            ProgressDialogUtil.closeProgressDialog();
        }
    }

    /***use by blueToothPrinter****/
    private void printByBluetooth(){
        List<String> blueToothPrinterList = PrinterManager.getInstance().getBlueToothPrinterList();
        // Stops only when a Bluetooth printer is selected and none are configured; otherwise
        // printing runs on a background thread with the list as it is.
        if (PrinterManager.getInstance().isBlueToothPrinterSelected() && blueToothPrinterList.size() <= 0) {
            ToastUtil.makeShortText(context, "请配置蓝牙打印机");
            return;
        }
        new Thread(new BluetoothPrintTask(this, blueToothPrinterList)).start();
    }

    private void bindHongZhiService(){
        // The explicit package makes the intent resolve to that app's service, which Android
        // requires when binding a service since version 5.0.
        Intent service = new Intent("com.zkc.aidl.all");
        service.setPackage("com.smartdevice.aidl");
        getApplicationContext().bindService(service, printerConnection, Context.BIND_AUTO_CREATE);
    }

    private void printByHongZhi(){
        if (zkcService == null){
            ToastUtil.makeShortText(context, "宏志打印机未能正常连接！");
            return;
        }
        try{
            // Status and availability are only logged; printing goes ahead either way.
            Log.e("Tag", "打印机状态； " + zkcService.getPrinterStatus());
            if (zkcService.checkPrinterAvailable()){
                Log.e("Tag", "打印机可用； ");
            }else {
                Log.e("Tag", "打印机不可用； ");
            }
            if (printBean != null) {
                PrinterManager.getInstance().printByBlueHongZhiPrinter(context, zkcService, printBean);
            }
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    private void printByNewLand(){
        try {
            // Uses the instance from PrinterSettingActivity and falls back to HomeActivity's when
            // that one is null.
            AidlUtils aidlUtils = PrinterSettingActivity.getAidlUtils();
            if (aidlUtils == null){
                aidlUtils = HomeActivity.getAidlUtils();
            }
            if (aidlUtils == null) {
                ToastUtil.makeShortText(context, "新大陆poss机初始化失败！");
                return;
            }
            aidlUtils.getPrinter();
            PrinterManager.getInstance().printByNewLandPrinter(aidlUtils, printBean);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /*****打印前台小票******/
    public void frontPrintOrder() {
        // Needs a front printer to be selected; after that, the first matching backend wins,
        // checked in the order Bluetooth, HongZhi, NewLand, ZedPoss.
        PrinterManager printerManager = PrinterManager.getInstance();
        if (!printerManager.isFrontPrinterSelected()) {
            ToastUtil.makeShortText(context, "请选择前台打印机");
            return;
        }
        if (printerManager.isBlueToothPrinterSelected()) {
            printByBluetooth();
        } else if (printerManager.isHongZhiPrinterSelected()){
            printByHongZhi();
        } else if (printerManager.isNewLandPrinterSelected()){
            printByNewLand();
        } else if (printerManager.isZedPossPrinterSelected()) {
            printByZedPoss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must exist before initAll, since initData writes the tab texts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waimai);
        initViews();
        initAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds when the HongZhi printer is selected, whether or not the service has connected.
        if(PrinterManager.getInstance().isHongZhiPrinterSelected()){
            unbindHongZhiPrinterService();
        }
    }

    public void unbindHongZhiPrinterService(){
        getApplicationContext().unbindService(printerConnection);
    }

    /************ 下拉刷新 **************/

    @Override
    public void onRefresh() {//下拉刷新
        // Sets refreshing before the reload so that loadOrders skips the progress dialog.
        refreshing = true;
        refreshList();
    }

    @Override
    public void onLoadMore() {//上拉加载更多
        // Moves to the next page and marks this load as a continuation before querying.
        pageNo += 1;
        loadingMore = true;
        refreshing = true;
        loadOrders();
    }

    @Override
    public void onSelfDetailClick(MeiTuanOrder meiTuanOrder, int position) {
        DisplayMetrics metric = context.getResources()
                .getDisplayMetrics();
        SelfOrderPopup selfOrderPopup = new SelfOrderPopup(this, meiTuanOrder,
                new SelfDetailCallback(this, position), new SelfDetailDismissListener(this));
        selfOrderPopup.setWidth((int) (metric.widthPixels * 0.95));
        selfOrderPopup.setHeight(LayoutParams.WRAP_CONTENT);
        selfOrderPopup.showPopup();
    }

    /**
     * 订单详情
     */
    @Override
    public void onMeiTuanDetailClick(MeiTuanOrder meiTuanOrder, int position) {
        DisplayMetrics metric = context.getResources()
                .getDisplayMetrics();
        // Same layout as the self-order popup, with its own callback holding the row position and
        // its own dismiss listener.
        MeiTuanOrderPopup  popup = new MeiTuanOrderPopup(this, meiTuanOrder,
                new MeiTuanDetailCallback(this, position), new MeiTuanDetailDismissListener(this));
        popup.setWidth((int) (metric.widthPixels * 0.95));
        popup.setHeight(LayoutParams.WRAP_CONTENT);
        popup.showPopup();
    }
}
