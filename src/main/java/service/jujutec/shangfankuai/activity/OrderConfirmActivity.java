/*
 * Shows one restaurant order and prints it. onCreate reads printer settings, wires the views, then
 * loads the order's dishes in one of two ways. With a network, a pooled thread fetches the dishes
 * and posts message 22 to the handler. Without one, local DAOs are read on the UI thread and the
 * views are filled directly. Dish strings are ';'-separated comma records, parsed into DishesBean,
 * merged by id, and totalled as price × num into the shared totalPrice. Printing goes through
 * PrinterController to Bluetooth or a bound AIDL service, and Wi-Fi kitchen receipts are built
 * into printContents, which printAll then reads in the same printer order.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.smartdevice.aidl.IZKCService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.OrderConfirmAdapter;
import service.jujutec.shangfankuai.adapter.TableAdapter;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.bean.CanOrder;
import service.jujutec.shangfankuai.bean.DishesOrderCan;
import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.bean.TableManage;
import service.jujutec.shangfankuai.dao.CanDishesOrderDao;
import service.jujutec.shangfankuai.dao.CanOrderDao;
import service.jujutec.shangfankuai.dao.DishesDao;
import service.jujutec.shangfankuai.daobean.CanDishesOrder;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.database.LocalCacheDbHelper;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.LoadingDialog;
import service.jujutec.shangfankuai.printer.DateUtils2;
import service.jujutec.shangfankuai.printer.PrinterController;
import service.jujutec.shangfankuai.printer.ReceiptPrinter;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.WifiPrinter;
import service.jujutec.shangfankuai.tablemanager.task.TableManageThread;

public class OrderConfirmActivity extends Activity implements View.OnClickListener {
    /**
     * Set in printerConnection when the AIDL service connects and cleared on disconnect;
     * printByHongZhi checks it for null before any remote call. It is static, so it is shared
     * across instances of this activity.
     */
    static IZKCService printerService;
    public static Object lock = new Object();
    /**
     * Static DAO that loadLocalOrder uses to read the cached order row when there is no network.
     */
    private static CanOrderDao orderDao = new CanOrderDao();
    Button btnCancel;
    Button btnEnsure;
    Button btnFinish;
    Button btnPrintCheif;
    Button btnTransfer;
    ListView dishesListView;
    private ScrollView sview;
    List<DishesOrderCan> dishesOrderList;
    private WifiPrinter printService;
    SharedPreferences prefs;
    private ArrayList<DishesBean> mergedDishes;
    private Button btnModifyMenu;
    private Button btnTableBack;
    private ImageView btn_back;
    String restId;// 餐厅ID
    String orderId;
    String orderCid;
    List<DishesBean> dishesList;
    private List<DishesBean> cacheDishesList;
    // 餐厅名字
    String resName;
    String dishOrderText;
    // 订单更新时间
    String updateTime;
    String loginUserId;
    // 订单的人数
    String personNum;
    OrderConfirmAdapter dishesAdapter;
    SharedPreferences editPrefs;
    SharedPreferences.Editor prefsEditor;
    ExecutorService executor;
    String tableStatus;
    RelativeLayout addressLayout;
    TextView addressView;
    TextView tipView;
    TextView wishTimeView;
    TextView payWayView;
    TextView notPayView;
    RelativeLayout tableLayout;
    TextView noteView;
    ImageView typeIcon;
    RelativeLayout moneyInfoLayout;
    TextView cheapView;
    TextView finalView;
    RelativeLayout totalLayout;
    TextView sumDownView;
    RelativeLayout telLayout;
    TextView telView;
    /**
     * Stays -1 until updateOrder gets a server reply, then keeps the last result_flag, which
     * updateOrder also returns when a later call fails.
     */
    private int resultFlag = -1;
    String payMoney;
    String payWay;
    String takeoutAddress;
    // 下单人的姓名
    String contact;
    String lastDishId;
    // 从ApiService接口获取按id获取餐厅的折扣信息
    private String discountDetail = "";
    // 下单人的电话
    String telephone;
    String waiterId;
    private SharedPreferences userPrefs;
    // 0:未点餐，1：已点餐， 2： 以下单， 3：已入厨，4:已完成
    int orderType;
    // 点餐未确认：0，点餐已确认：1
    int checkType;
    // 排号序列
    int queueNum;
    // 桌号
    int tableNum;
    Context context;
    String userId;
    List<DishesBean> menuDishes;
    TextView orderIdView;
    TextView cidView;
    TextView orderTypeView;
    TextView tableNumTextView;
    TextView checkTypeView;
    List<DishesBean> orderDishes;
    LoadingDialog menuHelper;
    int lastChooseTimes;
    LoadingDialog tableHelper;
    // 订单创建时间
    String orderTime;
    private String printerIp1;
    private String printerIp2;
    private String printerIp3;
    private String printerIp4;
    private String printerIp5;
    private CanOrder canOrder;
    private Thread workerThread;
    public LocalCacheDbHelper dbHelper;
    Dialog tableDialog;
    GridView tableGrid;
    TableAdapter tableListAdapter;
    String tableName;
    String tableType;
    // 调桌: 原桌号和选中的新桌号
    String oldTableId;
    String newTableId;
    private List<CanDishesOrder> dishesDbList;
    /**
     * Holds the "printerN" entries from the "user" preferences, but only those whose value
     * contains ':'.
     */
    private ArrayList<String> printerList;
    TextView orderTimeView;
    TextView waiterView;
    TextView customerNumView;
    TextView sumView;
    String takeoutType;
    String payStatus;
    Button btnAddDishes;
    Button btnUrgeDishes;
    Button btnReturnDishes;
    Button btnPrintMenu;
    /**
     * getLocalListForDialog appends to this list rather than replacing it, so callers clear it
     * before each reload.
     */
    List<TableManage> tableList = new ArrayList<TableManage>();
    /**
     * loadOrderDishes prepends every server record plus ';' here, and parseDishesFull and
     * mergeOrderDishes both parse this text.
     */
    private String dishesText = "";
    CanDishesOrderDao canOrderDao = new CanDishesOrderDao();
    // 本地菜品dao
    private DishesDao dishesDao = new DishesDao();
    /**
     * dishIds and dishesNumList are parallel: index i holds a dish id and its count.
     * loadDishesFromOrder fills them and never clears them, so a second call would append
     * duplicates.
     */
    List<String> dishIds = new ArrayList<String>();
    List<String> dishesNumList = new ArrayList<String>();
    /**
     * Has one receipt per non-empty printer IP, in order 1 to 5. printAll reads it with a running
     * index that relies on this exact order.
     */
    private List<String> printContents = new ArrayList<String>();
    // 备注
    String remark = "";
    // 总价格
    double totalPrice = 0.0;
    String operation = "add";
    List<ResultFlag> resultFlagList = new ArrayList<ResultFlag>();
    int selectedIndex = -1;
    // 取消订单时退货的结果和退款时间
    int refundResult;
    String refundTime;
    /**
     * Per-printer dish filter passed to printHouChuNew. "全部" is the default, and loadPrinterConfig
     * restores it whenever the stored filter is empty.
     */
    private String printerDishes1 = "全部";
    private String printerDishes2 = "全部";
    private String printerDishes3 = "全部";
    private String printerDishes4 = "全部";
    private String printerDishes5 = "全部";
    /**
     * Receives message 0 from loadOrderInfo and message 22 from loadOrderDishes, both sent from
     * executor threads. It is also handed to TableManageThread.
     */
    Handler handler = new OrderConfirmHandler2(this);
    public boolean isPrinting = false;
    /**
     * Bound by bindPrinterService with BIND_AUTO_CREATE and unbound in onDestroy, in both cases
     * only when the HongZhi printer is selected.
     */
    private ServiceConnection printerConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface turns the raw binder into an IZKCService proxy, so later calls on it are
            // remote calls.
            printerService = IZKCService.Stub
                    .asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            printerService = null;
        }
    };

    /**
     * Each ';'-separated segment is read as id,num,name,price. Segments with three or fewer comma
     * fields are dropped. Every dish is tagged with the current restId, so restId must be numeric.
     */
    List<DishesBean> parseDishesSimple(List<DishesBean> dishesList, String sdishes) {
        // The dishesList argument is not read; a fresh list is always returned, and it is empty
        // when sdishes is null.
        List<DishesBean> dishes = new ArrayList<DishesBean>();
        if (sdishes != null) {
            String dishesArr[] = sdishes.split(";");
            for (int j = 0; j < dishesArr.length; j++) {
                // Example: the segment "12,2,Rice,3.5" gives id 12, num 2, name Rice and price
                // 3.5. Any fields after the fourth are ignored, and a non-numeric id, num or price
                // throws NumberFormatException to the caller.
                String dishit[] = dishesArr[j].split(",");
                DishesBean dish = new DishesBean();
                if (dishit.length > 3) {
                    for (int i = 0; i < dishit.length; i++) {
                        dish.setId(Integer.parseInt(dishit[0]));
                        dish.setNum(Integer.parseInt(dishit[1]));
                        dish.setName(dishit[2]);
                        dish.setPrice(Float.parseFloat(dishit[3]));
                        dish.setRes_id(Integer.parseInt(restId));
                        dish.setDish_icon("");
                    }
                    dishes.add(dish);
                }

            }
            return dishes;
        } else {
            return dishes;
        }

    }

    private void requestTableList(int code, String status) {
        // The task receives the handler, the request code (10021 from showEmptyTableDialog) and a
        // table status filter, and runs on the shared three-thread pool.
        TableManageThread task = new TableManageThread(handler, code, "", status, restId);
        executor.execute(task);
    }

    /**
     * 方法:构建打印内容
     *
     * @param orderId     订单id
     * @param queueNumber 桌台
     * @param dishes      菜品
     * @param remark      备注
     */
    final void buildPrintContents(String orderId, String queueNumber, List<DishesBean> dishes, String remark) {
        // Cleared first so receipts from an earlier build cannot shift the indexes printAll reads.
        printContents.clear();
        // Example: if only IPs 1 and 3 are set, printContents becomes [receipt for 1, receipt for
        // 3]. printAll then uses index 0 for printer 1 and index 1 for printer 3.
        if (!TextUtils.isEmpty(printerIp1)) {
            printContents.add(ReceiptPrinter.printHouChuNew(orderId, queueNumber, dishes,
                    DateUtils2.getCurrentTime(), remark, printerDishes1));
        }
        if (!TextUtils.isEmpty(printerIp2)) {
            printContents.add(ReceiptPrinter.printHouChuNew(orderId, queueNumber, dishes,
                    DateUtils2.getCurrentTime(), remark, printerDishes2));
        }
        if (!TextUtils.isEmpty(printerIp3)) {
            printContents.add(ReceiptPrinter.printHouChuNew(orderId, queueNumber, dishes,
                    DateUtils2.getCurrentTime(), remark, printerDishes3));
        }
        if (!TextUtils.isEmpty(printerIp4)) {
            printContents.add(ReceiptPrinter.printHouChuNew(orderId, queueNumber, dishes,
                    DateUtils2.getCurrentTime(), remark, printerDishes4));
        }
        if (!TextUtils.isEmpty(printerIp5)) {
            printContents.add(ReceiptPrinter.printHouChuNew(orderId, queueNumber, dishes,
                    DateUtils2.getCurrentTime(), remark, printerDishes5));
        }
    }

    /**
     * Returns a new list and ignores the dishesList argument. Exceptions from parsing or the local
     * dish lookup go to the caller; loadOrderDishes catches them.
     */
    List<DishesBean> parseDishesFull(List<DishesBean> dishesList, String sdishes) {
        List<DishesBean> dishes = new ArrayList<DishesBean>();
        if (!TextUtils.isEmpty(sdishes)) {
            // String.split drops trailing empty strings, so the trailing ';' that loadOrderDishes
            // leaves behind does not create an empty segment. An order with no dishes gives "",
            // which split would turn into one empty segment, so it yields an empty list.
            String dishesArr[] = sdishes.split(";");
            for (int j = 0; j < dishesArr.length; j++) {
                String dishit[] = dishesArr[j].split(",");
                DishesBean dish = new DishesBean();

                // Every record needs at least an id and a count. A record without a comma throws
                // ArrayIndexOutOfBoundsException, and one with any length other than 6 or 7 gets
                // only id and num.
                dish.setId(Integer.parseInt(dishit[0]));
                dish.setNum(Integer.parseInt(dishit[1]));
                // Six fields are id,num,name,price,discount_price,discount_type. For example,
                // "5,2,Tea,3.0,2.5,1" gives id 5, num 2, name Tea and price 3.0.
                if (dishit.length == 6) {
                    dish.setName(dishit[2]);
                    dish.setPrice(Float.parseFloat(dishit[3]));
                    dish.setDiscount_price(dishit[4]);
                    dish.setDiscount_type(dishit[5]);

                } else if (dishit.length == 7) {
                    dish.setName(dishit[3]);
                    dish.setPrice(Float.parseFloat(dishit[4]));
                    dish.setDiscount_price(dishit[5]);
                    dish.setDiscount_type(dishit[6]);
                }
                dish.setRes_id(Integer.parseInt(restId));
                dish.setDish_icon("");
                // The dish type is not carried in the order string, so it is read from the local
                // dish table by id and restId.
                dish.setDish_btype(dishesDao.getDishesObjectbyId(context, dishit[0], restId).getDish_btype());
                dishes.add(dish);
            }
            return dishes;
        } else {
            return dishes;
        }

    }

    private void bindPrinterService() {
        // Setting the package makes the intent explicit, which Android requires for bindService
        // since API 21.
        Intent intent = new Intent();
        intent.setAction("com.zkc.aidl.all");
        intent.setPackage("com.smartdevice.aidl");
        // The connection callback runs later, so printerService can still be null right after this
        // call; printByHongZhi guards for that.
        bindService(intent, printerConnection, Context.BIND_AUTO_CREATE);
    }

    private void initViews() {
        checkTypeView = (TextView) findViewById(R.id.tv_resviden_checktype);
        orderIdView = (TextView) findViewById(R.id.tv_resviden_orderid);
        cidView = (TextView) findViewById(R.id.order_cid);
        payWayView = (TextView) findViewById(R.id.tv_resviden_payway);
        orderTimeView = (TextView) findViewById(R.id.tv_resviden_ordertime);
        wishTimeView = (TextView) findViewById(R.id.tv_resviden_wishtime);
        noteView = (TextView) findViewById(R.id.tv_resviden_text);
        typeIcon = (ImageView) findViewById(R.id.iv_type);
        orderTypeView = (TextView) findViewById(R.id.tv_resviden_ordertype);
        tipView = (TextView) findViewById(R.id.tv_5);
        tableNumTextView = (TextView) findViewById(R.id.tv_resviden_tablenumber);
        notPayView = (TextView) findViewById(R.id.tv_notpay);
        waiterView = (TextView) findViewById(R.id.tv_resviden_waiter);
        addressView = (TextView) findViewById(R.id.tv_address);
        sumDownView = (TextView) findViewById(R.id.tv_resviden_sumdown);
        customerNumView = (TextView) findViewById(R.id.tv_resviden_customernum);
        sumView = (TextView) findViewById(R.id.tv_resviden_sum);
        finalView = (TextView) findViewById(R.id.tv_resviden_final);
        cheapView = (TextView) findViewById(R.id.tv_resviden_cheape);
        telView = (TextView) findViewById(R.id.tv_tel);
        // 创建按钮
        btnAddDishes = (Button) findViewById(R.id.btn_orderconfirm_jiacai);
        btnUrgeDishes = (Button) findViewById(R.id.btn_orderconfirm_cuicai);
        btnReturnDishes = (Button) findViewById(R.id.btn_orderconfirm_tuicai);
        btnPrintMenu = (Button) findViewById(R.id.print_orderconfirm_menu);
        btnCancel = (Button) findViewById(R.id.btn_orderconfirm_cancel);
        btnEnsure = (Button) findViewById(R.id.btn_orderconfirm_ensure);
        btnFinish = (Button) findViewById(R.id.btn_orderconfirm_finish);
        btnPrintCheif = (Button) findViewById(R.id.btn_orderconfirm_print_cheif);
        btnTransfer = (Button) findViewById(R.id.btn_orderconfirm_tiaozhuo);
        dishesListView = (ListView) findViewById(R.id.lv_orderconfirm_lvcaipin);
        // 创建布局
        addressLayout = (RelativeLayout) findViewById(R.id.rl_address);
        tableLayout = (RelativeLayout) findViewById(R.id.rl_table);
        moneyInfoLayout = (RelativeLayout) findViewById(R.id.rl_money_info);
        totalLayout = (RelativeLayout) findViewById(R.id.rl_total);
        telLayout = (RelativeLayout) findViewById(R.id.rl_tel);
        btn_back = (ImageView) findViewById(R.id.btn_orderconfirm_back);
        sview = (ScrollView) findViewById(R.id.sv_orderconfirm_sview);
        // 置顶
        sview.smoothScrollTo(0, 0);
        // 解决ScrollView和ListView的冲突问题
        dishesListView.setFocusable(false);
        // 增加点击事件
        btn_back.setOnClickListener(this);
        // Only the back and print-menu buttons go through onClick. The other buttons get their own
        // listeners in loadLocalOrder.
        btnPrintMenu.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // The order id, pay status and cid come from the launching intent, while restId and userId
        // come from the "user" preferences.
        orderId = intent.getStringExtra("order_id");
        payStatus = intent.getStringExtra("pay_status");
        orderCid = intent.getStringExtra("order_cid");
        userPrefs = getSharedPreferences("user", MODE_PRIVATE);
        userId = userPrefs.getString("userid", null);
        restId = userPrefs.getString("rest_id", null);
        // Three threads are shared by order loading, table requests, Bluetooth printing and
        // table-status refresh. The pool is shut down in onDestroy.
        executor = Executors.newFixedThreadPool(3);
        // Online, a loading dialog opens and the fetch runs off the UI thread. Offline,
        // loadLocalOrder reads the local database and sets the views synchronously.
        if (NetworkUtil.isNetworkAvailable(this)) {
            ServiceDialogHelper.openDialog(this, "正在加载，请稍后...");
            executor.execute(new Runnable() {

                @Override
                public void run() {
                    // 在线程池中请求订单信息
                    loadOrderDishes(orderId);
                }
            });
        } else {
            loadLocalOrder();
        }
        // prefs is reset to the "user" file here. loadPrinterConfig, which runs earlier in
        // onCreate, may have pointed it at the "wifi" file.
        printService = new WifiPrinter(this);
        prefs = getSharedPreferences("user", MODE_PRIVATE);

    }

    /**
     * 方法:从服务器获取某一订单信息
     */
    final void loadOrderInfo(String orderId) {
        // Blocking network call, so it must run off the UI thread. A non-zero result_flag posts
        // LoadFailedRetryTask and a null reply posts LoadFailedRetryAgainTask. Success fills the
        // order fields and sends message 0. Any exception is only printed, which can leave fields
        // half-set with no message sent.
        try {
            // 从服务器拉取orderId这个订单的信息
            String orderInfoObj = ApiService.getService().getOrderinfoByOrderId(orderId);
            // 判断返回的信息是否为空
            if (orderInfoObj != null) {
                JSONObject orderInfoObject = JSONObject.parseObject(orderInfoObj).getJSONObject("Response");
                if (orderInfoObject.getIntValue("result_flag") != 0) {
                    runOnUiThread(new LoadFailedRetryTask(this));
                    return;
                }
                JSONArray canOrdarArray = orderInfoObject.getJSONArray("can_order_list");
                List<CanOrder> orderList = JSONArray.parseArray(canOrdarArray.toString(), CanOrder.class);
                // Only the first order in the list is used. An empty list throws here, the outer
                // catch absorbs it, and no message is sent.
                canOrder = orderList.get(0);
                updateTime = canOrder.getUpdate_time();
                orderTime = canOrder.getOrder_time();
                resName = canOrder.getRes_name();
                personNum = canOrder.getPerson_num() + "";
                contact = canOrder.getContact();
                telephone = canOrder.getTelephone();
                remark = canOrder.getRemark();
                // restId is overwritten with the server's res_id, so later parsing and table calls
                // use the order's restaurant.
                restId = canOrder.getRes_id();
                // Each of these fields is a server string parsed as an int. A non-numeric value
                // throws NumberFormatException, which ends the method through the outer catch.
                orderType = Integer.parseInt(canOrder.getOrder_type());
                tableNum = Integer.parseInt(canOrder.getTable_num());
                checkType = Integer.parseInt(canOrder.getCheck_type());
                queueNum = Integer.parseInt(canOrder.getQueue_num());
                waiterId = canOrder.getUser_id();
                takeoutType = canOrder.getTakeout_type() + "";
                takeoutAddress = canOrder.getTakeout_address();
                payWay = canOrder.getPayway() + "";
                payMoney = canOrder.getPay_money();
                // A remark of exactly "无" is stored as an empty string, so receipts print no
                // placeholder remark.
                if ("无".equals(remark)) {
                    remark = "无".equals(remark) ? "" : remark;
                }
                // The handler distinguishes this reply by what = 0; loadOrderDishes uses 22.
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                runOnUiThread(new LoadFailedRetryAgainTask(this));
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadLocalOrder() {
        // context must already be set, which onCreate does before initData. Only the first
        // matching local row is used, and an empty result throws IndexOutOfBoundsException, which
        // is not caught here.
        canOrder = orderDao.getOrderById(context, orderId).get(0);
        resName = canOrder.getRes_name();
        personNum = canOrder.getPerson_num() + "";
        // Offline, updateTime takes order_time. Online, loadOrderInfo takes it from update_time.
        updateTime = canOrder.getOrder_time();
        remark = canOrder.getRemark();
        contact = canOrder.getContact();
        telephone = canOrder.getTelephone();
        tableNum = Integer.parseInt(canOrder.getTable_num());
        // A table number of 0 means the order has no table, so "无" is shown and transfer is
        // disabled.
        if (tableNum == 0) {
            tableNumTextView.setText("无");
            btnTransfer.setEnabled(false);
        } else {
            tableNumTextView.setText(tableNum + "");
        }
        queueNum = Integer.parseInt(canOrder.getQueue_num());
        orderIdView.setText(orderId);
        cidView.setText(orderCid);
        // Only the first 16 characters are shown. A null or shorter value leaves the view
        // unchanged.
        if (updateTime != null && updateTime.length() >= 16) {
            orderTimeView.setText(updateTime.substring(0, 16));
        }
        customerNumView.setText(personNum);
        // This transfer listener is later replaced for order types 1 and 2, because
        // setOnClickListener keeps only the last listener set.
        btnTransfer.setOnClickListener(new NetworkErrorClickListener2(this));
        // Must run after canOrder is assigned above. It fills dishesList, orderDishes and
        // totalPrice only for orders whose id contains '-'.
        loadDishesFromOrder();
        btnPrintCheif.setOnClickListener(new PrintClickListener2(this));
        checkType = Integer.parseInt(canOrder.getCheck_type());
        if (checkType == 1) {
            checkTypeView.setText("已确认");
        } else {
            checkTypeView.setText("未确认");
        }
        orderType = Integer.parseInt(canOrder.getOrder_type());
        // Types outside 0 to 4 leave orderTypeView's text unchanged. Only type 3 attaches an
        // add-dishes listener.
        if (orderType == 0) {
            orderTypeView.setText("未点餐");
        } else if (orderType == 1) {
            orderTypeView.setText("已点餐");
            // 设置按钮变动
            if (btnModifyMenu != null) {
                btnModifyMenu.setText("修改点菜");
            }
            btnTransfer.setOnClickListener(new NetworkErrorClickListener3(this));
        } else if (orderType == 2) {
            orderTypeView.setText("已下单");
            if (btnModifyMenu != null) {
                btnModifyMenu.setText("修改点菜");
            }
            btnTransfer.setOnClickListener(new NetworkUnavailableClickListener(this));
        } else if (orderType == 3) {
            orderTypeView.setText("已入厨");
            // 设置按钮变动
            btnAddDishes.setOnClickListener(new ModifyOrderClickListener(this));
        } else if (orderType == 4) {
            orderTypeView.setText("已完成");
        }
        // Offline, both the urge and return buttons get the same tip listener, whatever the order
        // type.
        btnUrgeDishes.setOnClickListener(new NetworkUnavailableTipListener(this));
        btnReturnDishes.setOnClickListener(new NetworkUnavailableTipListener(this));
    }

    /**
     * 显示支付方式
     */
    final void showPayWay(String payType) {
        // A null payType and any code other than "1", "2" or "3" both show "已支付".
        if (payType == null) {
            payWayView.setText("已支付");
        } else if (payType.equals("1")) {
            payWayView.setText("支付宝支付");
        } else if (payType.equals("2")) {
            payWayView.setText("微信支付");
        } else if (payType.equals("3")) {
            payWayView.setText("现金支付");
        } else {
            payWayView.setText("已支付");
        }
    }

    /**
     * Blocking: each printer that prints adds a one-second sleep, so call it off the UI thread and
     * after buildPrintContents with the same IPs. The index i moves forward only for non-empty
     * IPs, keeping it aligned with printContents. For example, with IPs 1, 2 and 4 set, it reads
     * indexes 0, 1 and 2.
     */
    final void printAll() {
        int i = 0;
        if (!TextUtils.isEmpty(printerIp1)) {
            // 按照打印机下标取出打印的内容
            if (!printContents.get(0).equals("")) {
                // application.printContent is updated before each print, so it holds the content
                // most recently sent.
                application.printContent = printContents.get(0);
                printService = new WifiPrinter(
                        OrderConfirmActivity.this, printerIp1, printContents.get(0));
                // Printer 1 reuses the printService field and passes the IP and content
                // explicitly. Printers 2 to 5 each get a new WifiPrinter and call the no-argument
                // conn_print.
                printService.conn_print(printerIp1, printContents.get(0));
                try {
                    // One-second pause after each printer before the next connection starts.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            i = 1;
        }
        if (printerIp2 != null && !printerIp2.equals("")) {
            // 按照打印机下标取出打印的内容
            if (!printContents.get(i).equals("")) {
                application.printContent = printContents.get(i);
                new WifiPrinter(
                        OrderConfirmActivity.this, printerIp2, printContents.get(i)).conn_print();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            i++;
        }
        if (printerIp3 != null && !printerIp3.equals("")) {
            // 按照打印机下标取出打印的内容
            if (!printContents.get(i).equals("")) {
                application.printContent = printContents.get(i);
                new WifiPrinter(
                        OrderConfirmActivity.this, printerIp3, printContents.get(i)).conn_print();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            i++;
        }
        if (printerIp4 != null && !printerIp4.equals("")) {
            // 按照打印机下标取出打印的内容
            if (!printContents.get(i).equals("")) {
                application.printContent = printContents.get(i);
                new WifiPrinter(
                        OrderConfirmActivity.this, printerIp4, printContents.get(i)).conn_print();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            i++;
        }
        if (printerIp5 != null && !printerIp5.equals("")) {
            // 按照打印机下标取出打印的内容
            if (!printContents.get(i).equals("")) {
                application.printContent = printContents.get(i);
                new WifiPrinter(
                        OrderConfirmActivity.this, printerIp5, printContents.get(i)).conn_print();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            i++;
        }
    }

    private void loadDishesFromOrder() {
        // For ids without '-', nothing here runs, and dishesList, orderDishes and totalPrice keep
        // their earlier values.
        if (String.valueOf(canOrder.getId()).contains("-")) {
            // 离线模式
            dishesDbList = canOrderDao.getCanDishesOrderNotSyned(context,
                    Integer.parseInt(restId), orderId);
            // Uses the dishes string of the first not-yet-synced record for this order, read as
            // ';'-separated id,num,... records.
            String dishes = dishesDbList.get(0)
                    .getDishes();
            // Example: "7,2,x;9,1,y" gives dishIds [7, 9] and dishesNumList [2, 1]. A single
            // record without ';' takes the else branch.
            if (dishes.contains(";")) {
                String dishesArr[] = dishes.split(";");
                for (int i = 0; i < dishesArr.length; i++) {
                    String[] dishit = dishesArr[i].split(",");
                    dishIds.add(dishit[0]);
                    dishesNumList.add(dishit[1]);
                }
            } else {
                String[] dishit = dishes.split(",");
                dishIds.add(dishit[0]);
                dishesNumList.add(dishit[1]);
            }

            dishesList = new ArrayList<DishesBean>();
            // Only id and count come from the order string. Name, price, discount, type and icon
            // come from the local dish table.
            for (int i = 0; i < dishIds.size(); i++) {
                DishesBean dishT = dishesDao.getDishesObjectbyId(context,
                        dishIds.get(i), restId);
                DishesBean d = new DishesBean();
                d.setId(dishT.getId());
                d.setName(dishT.getName());
                d.setPrice(dishT.getPrice());
                d.setRes_id(dishT.getRes_id());
                d.setDish_icon(dishT.getDish_icon());
                d.setNum(Integer.parseInt(dishesNumList.get(i)));
                d.setDiscount_price(dishT.getDiscount_price());
                d.setDish_btype(dishT.getDish_btype());
                d.setTypeid(dishT.getTypeid());
                dishesList.add(d);
            }

            // totalPrice is added to, not reset. For example, price 12.5 with num 2 adds 25.0 on
            // top of any earlier value.
            for (int i = 0; i < dishesList.size(); i++) {
                totalPrice += (double) dishesList.get(i).getPrice()
                        * dishesList.get(i).getNum();
            }
            orderDishes = new ArrayList<DishesBean>();
            // Merges duplicates by id, summing counts into the first entry seen, which is also the
            // object held in dishesList. For example, ids [7, 9, 7] with counts [2, 1, 3] become
            // 7×5 and 9×1.
            for (int i = 0; i < dishesList.size(); i++) {
                boolean isExist = false;
                for (int t = 0; t < orderDishes.size(); t++) {
                    if (dishesList.get(i).getId() == orderDishes.get(t).getId()) {
                        orderDishes.get(t).setNum(
                                dishesList.get(i).getNum()
                                        + orderDishes.get(t).getNum());
                        isExist = true;
                        break;
                    }
                }
                if (isExist) {
                    continue;
                } else {
                    orderDishes.add(dishesList.get(i));
                }
            }
        }
    }

    /**
     * 方法:加载打印机中的配置信息
     */
    private void loadPrinterConfig() {
        printerList = new ArrayList<>();
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        // Checks keys "printer1" to "printer5" in order.
        for (int i = 0; i < 5; i++) {
            if (sharedPreferences.getString("printer" + (i + 1), null) != null && sharedPreferences.getString("printer" + (i + 1), null).contains(":")) {
                printerList.add(sharedPreferences.getString("printer" + (i + 1), null));
            }
        }
        printService = new WifiPrinter(this);
        prefs = getSharedPreferences("user", MODE_PRIVATE);
        // Only when is_wifi_print is true are the five IPs read from the "wifi" file. Missing IPs
        // default to "", so buildPrintContents and printAll skip them.
        if (prefs.getBoolean("is_wifi_print", false)) {
            prefs = getSharedPreferences("wifi", MODE_PRIVATE);
            printerIp1 = prefs.getString("ip1", "");
            printerIp2 = prefs.getString("ip2", "");
            printerIp3 = prefs.getString("ip3", "");
            printerIp4 = prefs.getString("ip4", "");
            printerIp5 = prefs.getString("ip5", "");

            printerDishes1 = prefs.getString("ip1dishes", "");
            printerDishes2 = prefs.getString("ip2dishes", "");
            printerDishes3 = prefs.getString("ip3dishes", "");
            printerDishes4 = prefs.getString("ip4dishes", "");
            printerDishes5 = prefs.getString("ip5dishes", "");
            // An empty per-printer filter falls back to "全部".
            if (TextUtils.isEmpty(printerDishes1)) {
                printerDishes1 = "全部";
            }
            if (TextUtils.isEmpty(printerDishes2)) {
                printerDishes2 = "全部";
            }
            if (TextUtils.isEmpty(printerDishes3)) {
                printerDishes3 = "全部";
            }
            if (TextUtils.isEmpty(printerDishes4)) {
                printerDishes4 = "全部";
            }
            if (TextUtils.isEmpty(printerDishes5)) {
                printerDishes5 = "全部";
            }
        }
    }

    /**
     * 方法:合并相同菜品的数量，并去掉数量为0的菜品
     */
    final void mergeOrderDishes() {
        // Re-parses the shared dishesText into a new list; the cacheDishesList argument is not
        // read by parseDishesFull.
        cacheDishesList = parseDishesFull(cacheDishesList, dishesText);
        mergedDishes = new ArrayList<DishesBean>();
        mergedDishes.clear();
        orderDishes = new ArrayList<DishesBean>();
        orderDishes.clear();
        // Counts are summed per id into the first entry for that id. For example, records 3,1 and
        // 3,2 become one entry for id 3 with num 3. Any id whose counts sum to 0 is then left out
        // of orderDishes.
        for (int i = 0; i < cacheDishesList.size(); i++) {
            boolean isExist = false;
            for (int t = 0; t < mergedDishes.size(); t++) {
                if (cacheDishesList.get(i).getId() == mergedDishes.get(t).getId()) {
                    mergedDishes.get(t).setNum(
                            mergedDishes.get(t).getNum()
                                    + cacheDishesList.get(i).getNum());
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                mergedDishes.add(cacheDishesList.get(i));
            }
        }
        for (int i = 0; i < mergedDishes.size(); i++) {
            if (mergedDishes.get(i).getNum() != 0) {
                orderDishes.add(mergedDishes.get(i));
            }
        }
    }

    /**
     * Opens a dialog listing free tables (status "0"). Online, the list is requested through
     * TableManageThread with code 10021. Offline, it is read from the local table_manage rows and
     * bound at once, and an empty result closes the dialog with a toast.
     */
    final void showEmptyTableDialog() {
        dbHelper = new LocalCacheDbHelper(context);
        tableDialog = new Dialog(context, R.style.CustomProgressDialog);
        tableDialog.setCanceledOnTouchOutside(true);
        tableDialog.show();
        View dialogView = View.inflate(this, R.layout.empy_table_dialog, null);
        tableDialog.setContentView(dialogView);
        tableGrid = (GridView) dialogView.findViewById(R.id.empty_table);
        tableGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        Button btn_cancle = (Button) dialogView
                .findViewById(R.id.dialog_cancel);
        Button btn_ensure = (Button) dialogView.findViewById(R.id.dialog_sure);

        if (NetworkUtil.isNetworkAvailable(OrderConfirmActivity.this)) {
            requestTableList(10021, "0");
        } else {
            // Cleared first because getLocalListForDialog appends, and otherwise tables from an
            // earlier opening would repeat.
            tableList.clear();
            getLocalListForDialog(restId, "0");
            dbHelper.close();
            tableListAdapter = new TableAdapter(context, tableList);
            tableGrid.setAdapter(tableListAdapter);
            if (tableList.size() == 0) {
                tableDialog.dismiss();
                ToastUtil.makeLongText(context, "没有空闲桌台");
            }
        }
        btnTableBack = (Button) dialogView
                .findViewById(R.id.tiao_zuo_back);
        btnTableBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tableDialog.isShowing()) {
                    tableDialog.dismiss();
                }
            }
        });
        // Table selection and the confirm button are handled by listener classes that receive this
        // activity.
        tableGrid.setOnItemClickListener(new TableSelectListener(this));

        btn_ensure.setOnClickListener(new ChangeTableClickListener3(this));

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tableDialog.isShowing()) {
                    tableDialog.dismiss();
                }
            }
        });
    }

    final void printOrder() {
        // Printing stops with a toast when there are no merged dishes to print.
        if (orderDishes == null || orderDishes.size() == 0) {
            ToastUtil.makeShortText(context, "无点菜信息");
            return;
        }
        PrinterController printerController = PrinterController
                .getInstance();
        // A front printer must be selected. Bluetooth is then checked before HongZhi, and if
        // neither is selected nothing is printed.
        if (!printerController.isFrontPrinterSelected()) {
            // 没有选择前台打印机
            ToastUtil.makeShortText(context, "请选择前台打印机");
            return;
        } else {
            // 已经选择前台打印机
            // 选择蓝牙打印机
            if (printerController.isBlueToothPrinterSelected()) {
                printByBluetooth();
            }
            // 选择HongZhi打印机
            else if (printerController.isHongZhiPrinterSelected()) {
                printByHongZhi();
            }

        }
    }

    private void printByBluetooth() {
        final List<String> addresses = PrinterController
                .getInstance().getBlueToothPrinterList();
        // When Bluetooth is selected, the first clause is false, so printing goes ahead only if at
        // least one address is configured. The task runs on the pool while the dialog is open.
        if (!PrinterController.getInstance().isBlueToothPrinterSelected() || addresses.size() > 0) {
            ServiceDialogHelper
                    .openDialog(context, "正在打印账单，请稍后...");
            executor.execute(new BluetoothPrintTask2(this, addresses));
        } else {
            ToastUtil.makeShortText(context, "请配置蓝牙打印机");
        }
    }

    /**
     * The status checks only log, and printing is attempted either way. printerService must
     * already be connected, and payWay must be numeric, or nothing is printed. Order type 4 (已完成) is printed as a
     * checkout.
     */
    private void printByHongZhi() {
        try {
            if (printerService == null) {
                ToastUtil.makeShortText(context, "打印机未连接");
                return;
            }
            // getPrinterStatus and checkPrinterAvailable are remote calls, and a RemoteException
            // from either is caught below.
            Log.e("Tag", "打印机状态； " + printerService.getPrinterStatus());
            if (printerService.checkPrinterAvailable()) {
                Log.e("Tag", "打印机可用； ");
            } else {
                Log.e("Tag", "打印机不可用； ");
            }
            boolean isCheckOut = false;
            if (orderType == 4) {
                isCheckOut = true;
            }
            // Everything is passed from the activity's fields, including the accumulated
            // totalPrice. Integer.parseInt throws NumberFormatException for a null or non-numeric
            // payWay, and that is caught below.
            PrinterController.getInstance().printByBlueHongZhiPrinter(
                    printerService, isCheckOut, orderDishes, orderCid, orderId,
                    updateTime, personNum, tableNum + "", totalPrice, remark, payMoney, Integer.parseInt(payWay));
        } catch (RemoteException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    final void refreshOrder() {
        // The table-status update runs on the shared pool and not on the UI thread.
        executor.execute(new UpdateTableStatusTask(this));
    }

    /**
     * Blocking call that returns the server's result_flag, or -1 when the reply is null or parsing
     * throws.
     */
    protected int queryRestVip(String res_id, String userId) {
        ApiService apiService = ApiService.getService();
        try {
            String resVipObj = apiService.isRestVip(res_id, userId);
            if (resVipObj != null) {
                // Uses org.json here, where getInt throws on a missing key, and that lands in the
                // catch and returns -1.
                org.json.JSONObject myJsonObject = new org.json.JSONObject(resVipObj)
                        .getJSONObject("Response");
                return myJsonObject.getInt("result_flag");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns the server's result_flag. On success (0), the table is also marked with status 1
     * using loginUserId. On a null response or an exception, the value stored in resultFlag from
     * an earlier call, or -1 if there was none, is returned.
     */
    protected int updateOrder(String orderId, String tableNo, String orderData) {
        ApiService apiService = ApiService.getService();
        try {
            String resultObj = apiService.UpdateOrder(orderId, tableNo, orderData);
            if (resultObj != null) {
                resultFlag = new org.json.JSONObject(resultObj).getJSONObject("Response").getInt("result_flag");
                if (resultFlag == 0) {
                    // The table status update's reply is not checked. loginUserId is only assigned
                    // in getBookList, so it is null unless that ran first.
                    apiService.modTableStatus(restId, tableNo, loginUserId, 1);
                }
                return resultFlag;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resultFlag;
    }

    protected void loadOrderAsync(String orderId) {
        // Hands the fetch to FetchDishesTask on the shared pool, together with the order id.
        executor.execute(new FetchDishesTask(this, orderId));
    }

    /**
     * Blocking. On success it builds dishesText, menuDishes and totalPrice, then posts message 22.
     * A non-zero flag or an exception posts LoadFailedToastTask, and a null reply posts
     * LoadFailedAltToastTask.
     */
    protected void loadOrderDishes(String orderId) {
        try {
            String dishesObj = ApiService.getService().getDishesByOrderId(orderId);
            if (dishesObj != null) {
                JSONObject dishesObject = JSONObject.parseObject(dishesObj).getJSONObject("Response");
                if (dishesObject.getIntValue("result_flag") == 0) {
                    JSONArray dishesArray = dishesObject.getJSONArray("can_dishesorder_list");
                    dishesOrderList = JSONArray.parseArray(dishesArray.toJSONString(), DishesOrderCan.class);
                    for (int i = 0; i < dishesArray.size(); i++) {
                        JSONObject dishesItem = dishesArray.getJSONObject(i);
                        // Each record is prepended, so server records "A" then "B" give the text
                        // "B;A;", with the newest record first.
                        dishesText = dishesItem.getString("dishes") + ";" + dishesText;
                        // After the loop this holds the id of the last record in the server's
                        // list.
                        lastDishId = dishesItem.getString("id");
                    }
                    // menuDishes is unmerged, so a dish ordered in two records appears twice, but
                    // the summed total is the same either way.
                    menuDishes = parseDishesFull(menuDishes, dishesText);
                    // Added to, not reset. For example, price 8.0 with num 3 adds 24.0 to whatever
                    // totalPrice already holds.
                    for (int i = 0; i < menuDishes.size(); i++) {
                        totalPrice += (double) menuDishes.get(i).getPrice()
                                * menuDishes.get(i).getNum();
                    }
                    // Message.obtain takes a message from the shared pool instead of allocating a
                    // new one.
                    Message msg = Message.obtain();
                    msg.what = 22;
                    handler.sendMessage(msg);
                    return;
                }
                runOnUiThread(new LoadFailedToastTask(this));
            } else {
                runOnUiThread(new LoadFailedAltToastTask(this));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            runOnUiThread(new LoadFailedToastTask(this));
        }
    }

    /**
     * Blocking. It keeps the discount_detail of the last restaurant in the list, and leaves
     * discountDetail unchanged on a null reply or an error.
     */
    protected void loadRestInfo(String res_id) {
        ApiService apiService = ApiService.getService();
        try {
            String resObj = apiService.getRestById(res_id);
            if (resObj != null) {
                org.json.JSONArray resArray = new org.json.JSONObject(resObj).getJSONObject("Response")
                        .getJSONArray("can_resinfo_list");
                for (int i = 0; i < resArray.length(); i++) {
                    discountDetail = resArray.getJSONObject(i).getString("discount_detail");
                }
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Makes network calls, so it must run off the UI thread. It sets loginUserId for updateOrder,
     * discards the VIP result, refreshes discountDetail, and then recomputes totalPrice.
     * orderDishes must be non-null.
     */
    public void getBookList() {
        userPrefs = getSharedPreferences("user", MODE_PRIVATE);
        loginUserId = userPrefs.getString("userid", null);
        queryRestVip(restId, loginUserId);
        loadRestInfo(restId);
        if ((discountDetail.contains(";") && discountDetail.length() > 4)
                || discountDetail.contains(";")) {
        } else if (discountDetail.contains(",")) {
        }
        // Unlike the other totals, this one starts from zero. It sums price × num over the merged
        // dishes only.
        totalPrice = 0.0;
        for (int i = 0; i < orderDishes.size(); i++) {
            totalPrice += (double) orderDishes.get(i).getPrice()
                    * orderDishes.get(i).getNum();
        }
    }

    /**
     * dbHelper must be open. The res_id and status values are bound through '?' placeholders. Rows
     * are appended to tableList, and the returned value is the cursor's row count.
     */
    public int getLocalListForDialog(String res_id, String status) {
        Cursor cursor = dbHelper.getReadableDatabase()
                .rawQuery("select * from table_manage where res_id = ? AND status = ?;",
                        new String[]{res_id, status});
        int count = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                TableManage table = new TableManage();
                table.setId(cursor.getString(cursor.getColumnIndex("id")));
                table.setTable_id(cursor.getString(cursor.getColumnIndex("table_id")));
                table.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
                table.setTable_type(cursor.getString(cursor.getColumnIndex("table_type")));
                table.setTable_name(cursor.getString(cursor.getColumnIndex("table_name")));
                table.setPerson_nums(cursor.getString(cursor.getColumnIndex("person_nums")));
                table.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
                table.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
                table.setCreate_id(cursor.getString(cursor.getColumnIndex("create_id")));
                table.setOperator_id(cursor.getString(cursor.getColumnIndex("operator_id")));
                table.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                tableList.add(table);
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed here; showEmptyTableDialog closes dbHelper after the offline
        // read.
        cursor.close();
        return count;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_orderconfirm_back:
                this.finish();
                break;
            case R.id.print_orderconfirm_menu:
                printOrder();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderconfirm);
        // context must be set before loadPrinterConfig and initData, because the local DAO calls
        // and dialogs use it.
        context = this;
        // Runs before initData, which then resets prefs back to the "user" file.
        loadPrinterConfig();
        AppManager.getAppManager().addActivity(this);
        initViews();
        initData();
        // Bound only when HongZhi is selected; onDestroy unbinds under the same check.
        if (PrinterController.getInstance().isHongZhiPrinterSelected()) {
            bindPrinterService();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (workerThread != null) {
            workerThread.interrupt();
        }
        // shutdown stops new tasks, but tasks already submitted still run after the activity is
        // destroyed.
        executor.shutdown();
        if (PrinterController.getInstance()
                .isHongZhiPrinterSelected()) {
            unbindHongZhiPrinterService();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void unbindHongZhiPrinterService() {
        // unbindService throws IllegalArgumentException if the connection was never bound, so call
        // it only after bindPrinterService.
        unbindService(printerConnection);
    }

}
