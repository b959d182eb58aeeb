/*
 * Runs the restaurant home screen: it shows today's takings, routes each dashboard tile to another
 * screen, and keeps local data in step with the server. onCreate first settles restId from the
 * "user" preferences, asking the server through checkRestManage when none is stored, because every
 * sync task and request URL builds on that id. Background work runs on plain threads or the shared
 * executor and reports back only through handler, with the message codes declared below. The
 * table, order and dish sync tasks page through the server 99 rows at a time, replace the local
 * data on page 1 and append on later pages. OrderUploadThread and updateStaff push locally stored
 * orders and staff records to the server. Revenue figures are computed from receiveDetails once
 * the receive-detail callbacks have filled it.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.CashierQuicklyActivity;
import service.jujutec.shangfankuai.activity.NewReportActivity;
import service.jujutec.shangfankuai.activity.PreOrderActivity;
import service.jujutec.shangfankuai.activity.ReportStatisticsActivity;
import service.jujutec.shangfankuai.activity.SettingActivity;
import service.jujutec.shangfankuai.activity.WithDrawalActivity;
import service.jujutec.shangfankuai.base.AppConfig;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.bean.CanMenuType;
import service.jujutec.shangfankuai.bean.NewEmployee;
import service.jujutec.shangfankuai.bean.OrderStatistical;
import service.jujutec.shangfankuai.bean.ReceiveDetail;
import service.jujutec.shangfankuai.bean.RestInfo;
import service.jujutec.shangfankuai.bean.TableManage;
import service.jujutec.shangfankuai.daobean.CanDishesOrder;
import service.jujutec.shangfankuai.daobean.CanOrder2;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.dao.CanDishesOrderDao;
import service.jujutec.shangfankuai.dao.CanOrderDao;
import service.jujutec.shangfankuai.dao.DBManager;
import service.jujutec.shangfankuai.dao.DishTypeDao;
import service.jujutec.shangfankuai.dao.DishesDao;
import service.jujutec.shangfankuai.dao.DownloadStatusDao;
import service.jujutec.shangfankuai.dao.StaffDao;
import service.jujutec.shangfankuai.database.LocalCacheDbHelper;
import service.jujutec.shangfankuai.helper.AidlUtils;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.DateUtils2;
import service.jujutec.shangfankuai.printer.EmployeeRole;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.DataFetcher;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;
import service.jujutec.shangfankuai.service.QueryOrderService;
import service.jujutec.shangfankuai.tablemanager.task.LoadRestTask;

/**
 * Every dashboard tile registers this activity as its click listener in bindViews, so all
 * navigation goes through onClick, keyed by view id.
 */
public class HomeActivity extends Activity implements View.OnClickListener {
    private static final String TITLE = "title";
    private static final String RES_ID = "res_id";
    private static final String TITLE_SYNCING = "正在同步信息...";
    private static final String TITLE_ADD_TABLE = "分配桌台";
    private static final String IS_TABLE = "istable";
    private static final String TAB_TOAST = "tabtoast";
    private static final String TABLE_MANAGE = "table_manage";
    private static final String NAME_FOR_DISH_ORDER = "can_dishes_order";
    private static final String TITLE_TABLE_MANAGE = "桌台管理";

    /**
     * These are the msg.what values the background tasks post to handler. DishTypeSyncTask posts
     * the literal 5, which has no named constant here.
     */
    static final int MSG_TABLE_SYNC_RESULT = 1;
    static final int MSG_CAN_ORDER_SYNC_RESULT = 2;
    static final int MSG_DISH_SYNC_RESULT = 3;
    static final int MSG_NETWORK_UNCONNECTED = 6;
    static final int ORDER_SYNC_SUCCESS = 7;

    private static final String NO_CONNECTION = "网络未连接";
    private static final String OUT_OF_NETWORK = "您当前处于离线状态，请连接网络";

    /**
     * This list is static, so every instance shares it. It is handed to
     * OrderDataParser.getLocalDishesNew on each dish page.
     */
    static List<CanMenuType> dishes = new ArrayList<CanMenuType>();

    private static StaffDao staffDao = new StaffDao();

    List<RestInfo> restList = new ArrayList<RestInfo>();
    Context context;

    String deviceId;
    String versionName;

    TextView titleView;

    private boolean isFirstRun;
    private boolean firstLogin;
    private String userId;

    // 离线桌台集合
    private List<TableManage> tableList = new ArrayList<TableManage>();
    // 本地化数据库帮助类
    public LocalCacheDbHelper tableDbHelper;

    // 离线点菜

    private CanOrderDao canOrderDao = new CanOrderDao();
    /**
     * CanOrderSyncTask reuses this list for every page and clears it before filling it, so each
     * DAO call gets only the current page's orders.
     */
    private ArrayList<CanOrder2> canOrderList = new ArrayList<CanOrder2>();
    /**
     * uploadPreOrder sets this from the server reply. OrderUploadThread then reads it to tie the
     * dish upload and the local status update to the new server order.
     */
    private String orderId;
    /**
     * Holds the result_flag of the most recent uploadPreOrder or uploadDishOrder call that got a
     * response.
     */
    private int resultFlag;

    private SharedPreferences userPrefs;
    String restId;
    String restName;
    private int restManageResult;
    /**
     * A cached pool makes a new thread whenever none is idle. The pool is shared by the manual
     * sync, the first-login sync and onCreate's restaurant lookup.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Always prints two decimals and at least one integer digit. For example, 0 becomes "0.00" and
     * 1234.5 becomes "1234.50".
     */
    DecimalFormat priceFormat = new DecimalFormat("#0.00");
    private Intent queryOrderIntent;
    /**
     * Filled by the receive-detail callbacks, read by updateRevenue, and passed whole to
     * NewReportActivity from the "view more" tile. onResume empties it before each reload.
     */
    ArrayList<ReceiveDetail.Response.ReceiveDetais> receiveDetails;

    private TextView totalMoneyView;
    TextView orderNumView;
    private TextView todayCashView;
    private TextView todayOnlineView;
    TextView finishedMoneyView;
    private float cashMoney;
    private float onlineMoney;

    private View withdrawalLayout;

    OrderStatistical.Response.CanDishesorder orderStatistics;
    /**
     * The handler is built with this activity, so every background task reaches the activity's
     * state only through its messages.
     */
    Handler handler = new HomeMessageHandler(this);
    String restTitle;
    String restAddress;
    String restPhone;
    private float totalMoney;
    String updateResponse;
    String latestVersion;
    String updateDesc;
    String updateUrl;

    /**
     * 离线数据上传
     *
     * @param userId     用户ID
     * @param restId     餐厅ID
     * @param dataString 上传的数据
     * @return 服务端返回的 result_flag，失败时为 0
     */
    final int uploadOfflineData(String userId, String restId, String dataString) {
        // The service receives two user ids: the userId parameter and the userId field. The field
        // is first set to "0" when it is null or empty. A null reply or any exception during the
        // call or the JSON parse yields 0.
        ApiService service = ApiService.getService();
        try {
            if (this.userId == null || this.userId.equals("")) {
                this.userId = "0";
            }
            String json = service.upload(userId, restId, dataString, this.userId);
            if (json != null) {
                JSONObject obj = new JSONObject(json);
                JSONObject body = obj.getJSONObject("Response");
                return body.getInt("result_flag");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 0;
    }

    void loadReceiveDetails(int pageNo) {
        // "%20" is a URL-encoded space, so start and end cover the whole of the day that
        // DateUtils2.getStartDate returns, from 00:00:00 to 23:59:59.
        String startTime = DateUtils2.getStartDate() + "%2000:00:00";
        String endTime = DateUtils2.getStartDate() + "%2023:59:59";
        String url = "Action=canrecdetail&cmd=search&pay_status=0&is_asc=false&res_id=" + restId
                + "&page_size=99&start_time=" + startTime + "&end_time=" + endTime + "&page_no=" + pageNo;

        DataFetcher fetcher = DataFetcher.getInstance();
        // The callback is given pageNo so that it knows which page of up to 99 records this reply
        // holds.
        fetcher.getDataFromWeb(url, new ReceiveDetailCallback(this, pageNo), ReceiveDetail.class);
    }

    void startQueryOrderService(Message msg) {
        // msg.obj must be a RestInfo. The query service starts only when its open type is "0". The
        // intent is kept in a field so that onDestroy can stop the same service.
        if (((RestInfo) msg.obj).getOpen_type().equals("0")) {
            queryOrderIntent = new Intent(this, QueryOrderService.class);
            startService(queryOrderIntent);
        }
    }

    private void startTableSync() {
        // The thread runs UpdateAppRunnable with this activity. No TableSyncTask is started here.
        new Thread(new UpdateAppRunnable(this)).start();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.title);
        todayCashView = (TextView) findViewById(R.id.today_receive_cash);
        todayOnlineView = (TextView) findViewById(R.id.today_receive_online);
        finishedMoneyView = (TextView) findViewById(R.id.finished_order_money);
        View tableManager = findViewById(R.id.layout_table_manage);
        View orderManager = findViewById(R.id.layout_setting);
        View more = findViewById(R.id.view_more);
        View layoutOrderDishes = findViewById(R.id.layout_order_dishes);
        View layoutOrder = findViewById(R.id.layout_order);
        View reportView = findViewById(R.id.layout_report);
        View brushView = findViewById(R.id.synchroized);
        View check = findViewById(R.id.layout_check);
        totalMoneyView = (TextView) findViewById(R.id.tv_total_money);
        orderNumView = (TextView) findViewById(R.id.tv_order_num);
        View dishManage = findViewById(R.id.layout_dish_manage);
        withdrawalLayout = findViewById(R.id.layout_withdrawal);
        // bind events

        dishManage.setOnClickListener(this);
        withdrawalLayout.setOnClickListener(this);
        reportView.setOnClickListener(this);
        layoutOrder.setOnClickListener(this);
        layoutOrderDishes.setOnClickListener(this);
        tableManager.setOnClickListener(this);
        orderManager.setOnClickListener(this);
        check.setOnClickListener(this);
        more.setOnClickListener(this);
        brushView.setOnClickListener(this);
    }

    private void startDishSync() {
        // The thread runs LoadRestRunnable with this activity.
        new Thread(new LoadRestRunnable(this)).start();
    }

    /**
     * Pulls the restaurant's orders page by page and stores only those placed today or later.
     * Orders from before today are dropped. When the last order on a page is older than today,
     * that page is stored and paging stops, since later pages are not fetched.
     */
    class CanOrderSyncTask implements Runnable {

        /**
         * This is a field, not a local, so after the loop over a page it still holds the result
         * for the last order on that page. The check after the loop depends on that.
         */
        private boolean isBefore;

        @Override
        public void run() {
            ApiService service = ApiService.getService();
            Message msg = Message.obtain();
            msg.what = MSG_CAN_ORDER_SYNC_RESULT;
            int pageNo = 1;
            int pageCount = 0;

            do {
                try {
                    // The request asks for 99 orders per page. The loop runs again only while a
                    // page comes back full, which means exactly 99 orders.
                    String result = service.getManageRestOrder(restId, "", pageNo, 99);
                    if (result != null) {
                        // Resetting pageCount here means a reply whose result_flag is not "0"
                        // leaves it at 0, which ends the loop.
                        pageCount = 0;
                        Map<?, ?> obj = OrderDataParser.getResponseFlagandMessage(result);
                        if (obj.get("result_flag").equals("0")) {
                            JSONObject jobj = new JSONObject(result);
                            JSONObject other = jobj.getJSONObject("Response");
                            JSONArray canOrderList = other.getJSONArray("can_order_list");
                            int length = canOrderList.length();
                            pageCount = length;
                            HomeActivity.this.canOrderList.clear();
                            for (int i = 0; i < length; i++) {
                                CanOrder2 order = new CanOrder2();
                                JSONObject item = canOrderList.getJSONObject(i);
                                order.setOrder_id(item.getString("id"));
                                order.setRes_id(item.getString("res_id"));
                                order.setUser_id(item.getString("user_id"));
                                order.setRes_name(item.getString("res_name"));
                                // The first 19 characters match the "yyyy-MM-dd HH:mm:ss" pattern
                                // used below. A shorter order_time throws, and the catch below
                                // then skips the rest of the page.
                                String orderTime = item.getString("order_time").substring(0, 19);
                                order.setOrder_time(item.getString("order_time"));
                                order.setCheck_time(item.getString("check_time"));
                                order.setUpdatetime(item.getString("update_time"));
                                order.setPerson_num(Integer.parseInt(item.getString("person_num")));
                                order.setTable_type(item.getString("table_type"));
                                order.setTelephone(item.getString("telephone"));
                                order.setContact(item.getString("contact"));
                                order.setRemark(item.getString("remark"));
                                order.setOrder_type(item.getString("order_type"));
                                order.setCheck_type(item.getString("check_type"));
                                order.setTable_type(item.getString("table_type"));
                                order.setTable_num(item.getString("table_num"));
                                order.setQueue_num(item.getString("queue_num"));
                                // formatDisplayTime returns true when the order time is before the
                                // start of today. Such an order is left out of the list.
                                isBefore = formatDisplayTime(orderTime, "yyyy-MM-dd HH:mm:ss");
                                if (!isBefore) {
                                    HomeActivity.this.canOrderList.add(order);
                                }
                            }

                            // When the page's last order is older than today, the page's kept
                            // orders are still written before the loop stops.
                            if (isBefore) {
                                if (pageNo == 1) {
                                    // On page 1 the DAO receives this activity and the parsed
                                    // restaurant id; on later pages it receives the context field.
                                    // initCanOrder is used for page 1 and addCanOrder for later
                                    // pages.
                                    canOrderDao.initCanOrder(HomeActivity.this, HomeActivity.this.canOrderList, Integer.parseInt(restId));
                                } else {
                                    canOrderDao.addCanOrder(context, HomeActivity.this.canOrderList);
                                }
                                break;
                            }

                            if (pageNo == 1) {
                                canOrderDao.initCanOrder(HomeActivity.this, HomeActivity.this.canOrderList, Integer.parseInt(restId));
                            } else {
                                canOrderDao.addCanOrder(context, HomeActivity.this.canOrderList);
                            }
                        }
                    } else {
                        // A null reply replaces the result code, so the handler is told the
                        // network failed and no further pages are fetched.
                        msg.what = MSG_NETWORK_UNCONNECTED;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A page that throws after its size is read is skipped, not retried, because pageNo
                // still advances; one that throws earlier ends paging.
                pageNo++;
            } while (pageCount == 99);

            // Exactly one message is posted per run, after paging ends, whatever the outcome.
            handler.sendMessage(msg);
        }
    }

    /**
     * 获取菜品信息
     */
    class DishSyncTask implements Runnable {

        @Override
        public void run() {
            Message msg = Message.obtain();
            msg.what = MSG_DISH_SYNC_RESULT;
            DishesDao dishesDao = new DishesDao();
            int pageNo = 1;
            List<DishesBean> dishesList;

            do {
                // Resetting the list on each pass means an exception thrown before a new page is
                // parsed ends the loop instead of reusing the previous page's size.
                dishesList = null;
                try {
                    ApiService service = ApiService.getService();
                    String result = service.getDishById(restId, 99, pageNo);
                    if (result != null) {
                        Map<?, ?> obj = OrderDataParser.getResponseFlagandMessage(result);
                        if (obj.get("result_flag").equals("0")) {
                            dishesList = OrderDataParser.getLocalDishesNew(result, dishes);
                            // An empty page ends paging before any DAO call. This keeps an empty
                            // first page from reaching initDishes, which is the call that replaces
                            // the stored dishes.
                            if (dishesList.size() == 0) break;
                            if (pageNo == 1) {
                                dishesDao.initDishes(context, dishesList, Integer.parseInt(restId));
                            } else {
                                dishesDao.addDishes(context, dishesList, Integer.parseInt(restId));
                            }
                        } else {
                            break;
                        }
                    } else {
                        msg.what = MSG_NETWORK_UNCONNECTED;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Paging continues only while a page holds exactly 99 dishes. For example, pages
                // of 99, 99 and 40 dishes take three requests.
                pageNo++;
            } while (dishesList != null && dishesList.size() == 99);

            handler.sendMessage(msg);
        }
    }

    /**
     * 获取菜品分栏信息
     */
    class DishTypeSyncTask implements Runnable {

        @Override
        public void run() {
            Message msg = Message.obtain();
            try {
                ApiService service = ApiService.getService();
                String result = service.getDishtypeById(restId);
                if (result != null) {
                    // The raw JSON reply travels in msg.obj for the handler to parse.
                    msg.what = 5;
                    msg.obj = result;
                } else {
                    msg.what = MSG_NETWORK_UNCONNECTED;
                }
                // The send is inside the try block, so an exception from the service posts no
                // message at all.
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class TableSyncTask implements Runnable {

        @Override
        public void run() {
            ApiService service = ApiService.getService();
            Message msg = Message.obtain();
            msg.what = MSG_TABLE_SYNC_RESULT;
            int pageNo = 1;

            do {
                try {
                    // Unlike the other tasks, tableManage takes the page number without a
                    // page-size argument. The loop still continues only while a page yields 99
                    // tables.
                    String result = service.tableManage("", "", restId, pageNo);
                    if (result != null) {
                        Map<?, ?> obj = OrderDataParser.getResponseFlagandMessage(result);
                        if (obj.get("result_flag").equals("0")) {
                            // The loop condition reads tableList, and only a reply with flag "0"
                            // replaces it. A page with any other flag, or one that throws, leaves
                            // the previous page's list in place for that check.
                            tableList = OrderDataParser.getTable(result);
                            if (pageNo == 1) {
                                if (tableList.size() > 0) {
                                    // The stored table_manage rows are deleted only when page 1
                                    // returns at least one table. An empty first page therefore
                                    // keeps the old local tables.
                                    tableDbHelper.deleteTalble(TABLE_MANAGE);
                                    for (int i = 0; i < tableList.size(); i++) {
                                        // After the delete, isExist skips duplicates within the
                                        // page itself, so each table is inserted at most once.
                                        if (!tableDbHelper.isExist(tableList.get(i))) {
                                            tableDbHelper.inser(tableList.get(i));
                                        }
                                    }
                                }
                            } else {
                                // Pages after the first are appended through addTable without a
                                // duplicate check.
                                tableDbHelper.addTable(context, tableList);
                            }
                        }
                    } else {
                        msg.what = MSG_NETWORK_UNCONNECTED;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pageNo++;
            } while (tableList.size() == 99);

            handler.sendMessage(msg);
        }
    }

    final void updateRevenue() {
        // All three totals restart from zero, so calling this again after receiveDetails grows
        // recounts from scratch instead of adding twice.
        int size = receiveDetails.size();
        totalMoney = 0f;
        cashMoney = 0f;
        onlineMoney = 0;

        for (int i = 0; i < size; i++) {
            ReceiveDetail.Response.ReceiveDetais detail = receiveDetails.get(i);
            // Only trade types 0 and 1 count. Records of any other trade type are skipped
            // entirely.
            if (detail.getTradeType() != 0 && detail.getTradeType() != 1) {
                continue;
            } else {
                // Pay types 5, 6, 7 and 8 are left out of every total. Any other pay type adds to
                // totalMoney.
                if (detail.getPayType() != 5 && detail.getPayType() != 6 && detail.getPayType() != 7 && detail.getPayType() != 8) {
                    float money = detail.getMoney();
                    // Pay type 3 also counts toward cash, and pay types 9 and 14 toward online.
                    // For example, records of type 3 (10.00), 9 (5.50), 2 (4.00) and 6 (2.00) give
                    // a total of 19.50, cash of 10.00 and online of 5.50.
                    if (detail.getPayType() == 3) {
                        cashMoney = cashMoney + money;
                    }
                    if (detail.getPayType() == 9 || detail.getPayType() == 14) {
                        onlineMoney = onlineMoney + money;
                    }
                    totalMoney = totalMoney + money;
                }
            }
        }

        // The views are written after the loop, so when no record qualifies they show zero.
        totalMoneyView.setText(priceFormat.format(totalMoney));
        todayCashView.setText(priceFormat.format(cashMoney));
        todayOnlineView.setText(priceFormat.format(onlineMoney));
    }

    private void loadOrderStatistics() {
        String startTime = DateUtils2.getStartDate() + "%2000:00:00";
        String endTime = DateUtils2.getStartDate() + "%2023:59:59";
        // This is the same whole-day range as loadReceiveDetails, but sent as a count request. Its
        // result reaches orderStatistics through OrderStatisticalCallback.
        String url = "Action=candishesorder&cmd=count&res_id=" + restId + "&start_time=" + startTime + "&end_time=" + endTime;
        DataFetcher fetcher = DataFetcher.getInstance();
        fetcher.getDataFromWeb(url, new OrderStatisticalCallback(this), OrderStatistical.class);
    }

    /**
     * 向服务器上传服务端菜品点菜信息
     */
    protected int uploadDishOrder(String resId, String orderId, String dishes, double price, double dou, double tal, String num, int tabletype, String remark) {
        ApiService service = ApiService.getService();
        try {
            // The server returns result_flag, which is also stored in the resultFlag field. A null
            // reply or any exception returns -1.
            String result = service.sendDishOrder(resId, orderId, dishes, price, dou, tal, tabletype, num, remark);
            if (result != null) {
                JSONObject jobj = new JSONObject(result);
                JSONObject other = jobj.getJSONObject("Response");
                resultFlag = other.getInt("result_flag");
                return resultFlag;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return -1;
    }

    /**
     * On success this also stores the new order id in orderId, which OrderUploadThread uses for
     * the dish upload. On a null response or an exception it returns -1.
     */
    protected int uploadPreOrder(String userId, String restId, String orderTime,
                                 String people, String type,
                                 String telephone, String contact, String remark,
                                 String orderType, String checkType, String tableNum) {
        ApiService service = ApiService.getService();
        try {
            String result = service.sendPreOrder(userId, restId, orderTime,
                    people, type, telephone,
                    contact, remark, orderType,
                    checkType, tableNum);
            if (result != null) {
                JSONObject jobj = new JSONObject(result);
                JSONObject other = jobj.getJSONObject("Response");
                resultFlag = other.getInt("result_flag");
                // The new id overwrites the orderId field, so only one upload may run at a time or
                // one order's dishes could be filed under another order's id.
                orderId = other.getString("id");
                return resultFlag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The NewLand POS printer for WaiMaiActivity's fallback. This screen binds no NewLand printer
     * service, so there is none to hand out.
     */
    public static AidlUtils getAidlUtils() {
        return null;
    }

    static DishTypeDao dishDao = new DishTypeDao();
    static DownloadStatusDao tabledao = new DownloadStatusDao();

    protected Message checkRestManage(String userId) {
        // On a null reply or an exception, the returned Message keeps its defaults: arg1 is 0 and
        // obj is null.
        Message msg = new Message();
        ApiService service = ApiService.getService();
        try {
            String result = service.isRestManage(userId);
            if (result != null) {
                JSONObject jobj = new JSONObject(result);
                JSONObject other = jobj.getJSONObject("Response");
                int resultFlag = other.getInt("result_flag");
                // restIds is a comma-separated list. onCreate keeps only the first id, so for
                // "12,34" restId becomes "12".
                String restIds = other.getString("restIds");
                msg.arg1 = resultFlag;
                msg.obj = restIds;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }


    @Override
    public void onClick(View v) {
        // One Intent is shared by the cases. Each case sets its target class and extras before
        // starting it. The settings case builds its own intent instead.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.synchroized:// 刷新
                // 从服务器端同步数据
                if (NetworkUtil.isNetworkAvailable(context)) {
                    ServiceDialogHelper.openDialog(this, TITLE_SYNCING);
                    executor.execute(new DishTypeSyncTask());
                } else {
                    Toast.makeText(context, NO_CONNECTION, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_order_dishes:
                SharedPreferences resset = getSharedPreferences("resset",
                        Context.MODE_PRIVATE);
                // The "istable" flag in the "resset" preferences picks the flow. When it is set,
                // ordering starts by choosing a table; otherwise it goes straight to ordering.
                boolean istable = resset.getBoolean(IS_TABLE, false);
                if (istable) {
                    intent.setClass(this, TableManagerActivity.class);
                    intent.putExtra(TITLE, "选择桌台");
                    // application.tableMode carries the same title string as the extra.
                    application.tableMode = TITLE_ADD_TABLE;
                    startActivity(intent);
                } else {
                    intent.putExtra(TAB_TOAST, "no");
                    intent.putExtra("order_id", "");
                    intent.putExtra("isadd", "");
                    intent.putExtra("table_id", "0");
                    // The app-wide table and person values are set to "0" and "1" before the
                    // ordering screen opens, matching the "table_id" extra of "0".
                    application.tableNum = "0";
                    application.personNum = "1";
                    intent.setClass(this, OrderDishesActivity.class);

                    startActivity(intent);
                }
                break;
            case R.id.layout_check:
                intent.setClass(this, CashierQuicklyActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_withdrawal:
                // Withdrawal, reports, dish management and table management all check
                // EmployeeRole.isEmployee first. For an employee they show a toast and leave the
                // switch without navigating.
                if (EmployeeRole.isEmployee(AppConfig.userInfo)) {
                    Toast.makeText(context, "员工无法使用", Toast.LENGTH_SHORT).show();
                    break;
                }
                intent.setClass(this, WithDrawalActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_order:
                intent.setClass(this, PreOrderActivity.class);
                intent.putExtra(RES_ID, restId);
                intent.putExtra("flag", 0);
                intent.putExtra(TAB_TOAST, "no");
                startActivity(intent);
                break;
            case R.id.layout_report:
                if (EmployeeRole.isEmployee(AppConfig.userInfo)) {
                    Toast.makeText(context, "员工无法使用", Toast.LENGTH_SHORT).show();
                    break;
                }
                intent.setClass(this, ReportStatisticsActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_dish_manage:
                if (EmployeeRole.isEmployee(AppConfig.userInfo)) {
                    Toast.makeText(context, "员工无法使用", Toast.LENGTH_SHORT).show();
                    break;
                }
                intent.setClass(this, DishesManageActivity.class);
                intent.putExtra("rest_id", restId);
                intent.putExtra("dtype", "");
                startActivity(intent);
                break;
            case R.id.layout_table_manage:
                if (EmployeeRole.isEmployee(AppConfig.userInfo)) {
                    Toast.makeText(context, "员工无法使用", Toast.LENGTH_SHORT).show();
                    break;
                }
                intent.setClass(this, TableManagerActivity.class);
                intent.putExtra(TITLE, TITLE_TABLE_MANAGE);
                application.tableMode = TITLE_TABLE_MANAGE;
                startActivity(intent);
                break;
            // 查看更多数据
            case R.id.view_more:
                // This passes whatever receiveDetails and orderStatistics hold at the moment of
                // the click.
                intent.putParcelableArrayListExtra("receive_detail_list", receiveDetails);
                intent.putExtra("order_statics", orderStatistics);
                intent.setClass(this, NewReportActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_setting:
                Intent intent1 = new Intent(HomeActivity.this, SettingActivity.class);
                intent1.putExtra("ClassName", "MoreActivity.class");
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        context = this;
        AppManager.getAppManager().addActivity(this);
        // The helper is created before any sync thread starts, because TableSyncTask writes
        // through it.
        tableDbHelper = new LocalCacheDbHelper(this);

        // bind widgets
        bindViews();
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // TelephonyManager.getDeviceId needs the READ_PHONE_STATE permission.
        deviceId = tm.getDeviceId();
        PackageManager pm = this.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Every start of this screen writes "isguide" as false into the "remeberPass" preferences.
        getSharedPreferences("remeberPass",
                Context.MODE_PRIVATE).edit().putBoolean("isguide", false)
                .commit();
        userPrefs = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = userPrefs.getString("userid", null);
        restId = userPrefs.getString("rest_id", null);
        // "flag" defaults to true, so a missing key counts as the first run. "firstlog" defaults
        // to false, so a missing key skips the first-login sync.
        isFirstRun = userPrefs.getBoolean("flag", true);
        firstLogin = userPrefs.getBoolean("firstlog", false);

        receiveDetails = new ArrayList<ReceiveDetail.Response.ReceiveDetais>();

        // On the first run the launch counter is reset to 0 and the flag cleared, so the increment
        // below makes it 1.
        if (isFirstRun) {
            Editor editor = userPrefs.edit();
            editor.putInt("StartTime", 0);
            editor.putBoolean("flag", false);
            editor.commit();
        }
        Editor edit1 = userPrefs.edit();
        // The counter rises by one on every onCreate. After 5 starts, start is 5 and cs becomes
        // "0,1;1,5", which is handed to VersionReportRunnable.
        int start = userPrefs.getInt("StartTime", 0) + 1;
        edit1.putInt("StartTime", start);
        edit1.commit();
        String cs = "0,1;1," + start;
        if (TextUtils.isEmpty(restId) || restId.equals("0")) {
            // The query runs on the executor; onCreate waits for its reply.
            Message msg;
            try {
                msg = executor.submit(new Callable<Message>() {
                    @Override
                    public Message call() {
                        return checkRestManage(userId);
                    }
                }).get();
            } catch (Exception e) {
                e.printStackTrace();
                msg = new Message();
            }
            // When the lookup fails, msg.arg1 is 0 and msg.obj is null. restId then stays as it
            // was and nothing is saved.
            restManageResult = msg.arg1;
            Editor editor = userPrefs.edit();
            String ids = (String) msg.obj;

            if (!TextUtils.isEmpty(ids)) {
                // Only the first id in the list is kept and saved as "rest_id", so later starts
                // skip this lookup.
                String[] arrays = ids.split(",");
                restId = arrays[0];
                editor.putString("rest_id", restId);
                editor.commit();
            }
        }

        // 首次登录且已有餐厅时同步数据
        if (!TextUtils.isEmpty(restId) && firstLogin) {
            // "firstlog" is cleared only after the sync starts. When the device is offline, the
            // first-login sync is retried on the next onCreate.
            if (NetworkUtil.isNetworkAvailable(context)) {
                ServiceDialogHelper.openDialog(this, TITLE_SYNCING);
                executor.execute(new DishTypeSyncTask());
                userPrefs.edit().putBoolean("firstlog", false).commit();
            } else {
                Toast.makeText(context, OUT_OF_NETWORK, Toast.LENGTH_LONG).show();
            }
        }

        if (restManageResult == 0) {
            NetworkUtil.isNetworkAvailable(this);
        }

        // The thread runs VersionReportRunnable with cs.
        new Thread(new VersionReportRunnable(this, cs)).start();

        // The task gets handler and the restId settled above, so it must start after the lookup
        // block.
        LoadRestTask loadRestTask = new LoadRestTask(handler, restId, 1000);
        loadRestTask.start();
        // Both calls only start threads, and onCreate returns without waiting for them.
        startTableSync();
        startDishSync();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // queryOrderIntent is set only when startQueryOrderService started the service, so the
        // null check skips stopping a service that never ran.
        if (queryOrderIntent != null) {
            stopService(queryOrderIntent);
        }
    }

    /**
     * curTime is the pattern strTime is parsed with. The method returns true only when strTime
     * parses to a moment before the start of the current year or before the start of today. Since
     * the year starts no later than today, this means before today's midnight. An order from
     * yesterday evening gives true, one from this morning gives false, and a null or unparseable
     * string gives false.
     */
    public static boolean formatDisplayTime(String strTime, String curTime) {
        Date startDate;
        boolean isBoolean = true;
        if (strTime != null) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(curTime);
                // 需要比较的时间
                startDate = sdf.parse(strTime);
                Date nowDate = new Date();
                SimpleDateFormat sf = new SimpleDateFormat("yyyy");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                // Formatting the current time with "yyyy" and parsing it back keeps only the year,
                // which gives midnight on the first day of the current year.
                Date rundate = new Date(sf.parse(sf.format(nowDate))
                        .getTime());
                // The same format-then-parse trick with "yyyy-MM-dd" gives midnight at the start
                // of today.
                Date monRunDate = new Date(sdf2.parse(
                        sdf2.format(nowDate)).getTime());
                if (startDate != null) {
                    if (startDate.before(rundate)
                            || startDate.before(monRunDate)) {
                        return isBoolean;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Uploads locally stored orders that have not been synced, then clears the local dish-order
     * table once every order has uploaded.
     */
    class OrderUploadThread extends Thread {

        @Override
        public void run() {
            // Without a network the thread does nothing except print the message below. In that
            // case it neither uploads nor posts to the handler.
            if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                CanOrderDao canDao = new CanOrderDao();
                CanDishesOrderDao canDishDao = new CanDishesOrderDao();
                SharedPreferences userInfoPref = getSharedPreferences("res_info",
                        Context.MODE_PRIVATE);
                // The restaurant id here comes from the "res_info" preferences, not from restId.
                // It is parsed as an int below, so an empty value makes parseInt throw.
                String res_id = userInfoPref.getString("res_id", "");
                // 查询出未同步的数据
                List<CanOrder2> canOrderNotSynedList = canDao
                        .getCanOrderNotSyned(getApplicationContext());
                boolean allSynced = true;
                for (int i = 0; i < canOrderNotSynedList.size(); i++) {
                    CanOrder2 canOrder2 = canOrderNotSynedList.get(i);
                    // Each order is sent with order type "4" and check type "1". The local
                    // creation time is sent as the order time.
                    int result = uploadPreOrder(canOrder2.getUser_id(),
                            canOrder2.getRes_id(), canOrder2.getCreatetime(),
                            String.valueOf(canOrder2.getPerson_num()),
                            canOrder2.getTable_type(), canOrder2.getTelephone(),
                            canOrder2.getContact(), canOrder2.getRemark(), "4",
                            "1", canOrder2.getTable_num());
                    // 如果同步成功
                    if (result == 0) {
                        // Dish orders are looked up by the local order id, while the upload below
                        // uses the server id that uploadPreOrder stored in orderId.
                        List<CanDishesOrder> dishList = canDishDao
                                .getCanDishesOrderNotSyned(
                                        getApplicationContext(), Integer
                                                .parseInt(res_id), canOrder2
                                                .getOrder_id());
                        if (!dishList.isEmpty()) {
                            // Only the first dish-order record for the order is uploaded. Its
                            // total price is sent as both the price and the tal argument, with dou
                            // as 0.
                            CanDishesOrder canDishOrder = dishList.get(0);
                            uploadDishOrder(res_id, orderId,
                                    canDishOrder.getDishes(),
                                    canDishOrder.getTotal_price(), 0D,
                                    canDishOrder.getTotal_price(),
                                    canOrder2.getTable_num(), 4,
                                    canOrder2.getRemark());
                        }
                        // 同步完成后修改状态
                        canDao.updateOneCanOrder(getApplicationContext(), orderId,
                                canOrder2);// 修改can_order
                    } else {
                        // One failed order keeps the local dish-order table from being cleared, so
                        // those rows remain for a later run.
                        allSynced = false;
                    }
                    try {
                        // The pause grows with the batch size. With 4 pending orders each pause is
                        // 2000 ms, so the pauses alone add about 8 seconds.
                        Thread.sleep(canOrderNotSynedList.size() * 500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // 清空can_dishes_order
                if (allSynced) {
                    // Passing null for the where clause and its arguments deletes every row in
                    // can_dishes_order.
                    DBManager.getInstance(getApplicationContext()).delete(
                            NAME_FOR_DISH_ORDER, null, null);
                }
                Message m = Message.obtain();
                m.what = ORDER_SYNC_SUCCESS;
                // ORDER_SYNC_SUCCESS is posted after the loop whether or not every order uploaded.
                handler.sendMessage(m);
            }
            // This line runs on every call, including when there is no network.
            System.out.println("手动同步订单...");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result ;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the whole task to the background instead of finishing this activity, so
            // the home screen and its state survive. Other keys go to the default handling.
            moveTaskToBack(false);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is emptied before page 1 is requested, so figures from an earlier visit are not
        // counted twice when the new pages arrive.
        receiveDetails.clear();
        loadReceiveDetails(1);
        loadOrderStatistics();
        // Each resume starts a fresh LoadRestTask with the current restId.
        LoadRestTask loadRestTask = new LoadRestTask(handler, restId, 1000);
        loadRestTask.start();
    }

    public void updateStaff(Context context){
        // The unsynced staff list is read through the activity's context field; the context
        // parameter is not used.
        List<NewEmployee> list = staffDao.getStaffNotSyned(this.context);
        for (int i = 0; i < list.size(); i++) {
            NewEmployee e = list.get(i) ;
            // An id of -1 marks an employee the server does not know yet, so the record is created
            // there. Any other id means an update to an existing server record.
            if (e.getId() == -1) {
                try {
                    ApiService service = ApiService.getService();
                    String result = service.UploadEmployee(e.getRes_id(), e.getName(), Integer.parseInt(e.getRank()), e.getNo(), e.getTime(), Integer.parseInt(e.getSex()), e.getIdNo(), e.getUser_id(), e.getUser_id(), e.getPhoneNumber());
                    if (result == null) {
                        // A null reply stops the whole loop, so the remaining employees wait for
                        // the next run. An exception only skips the current employee.
                        break;
                    } else {
                        Map<?, ?> map = OrderDataParser.getResponseFlagandMessage(result);
                        String result_flag = (String) map.get("result_flag");
                        if (result_flag.equals("0")) {
                            // The server's new id replaces -1 in the local record, found by its
                            // local id, and the record is marked synced. The next run will then
                            // update it instead of creating it again.
                            int newlyInsertId = OrderDataParser.getNewlyInsertId(result);
                            staffDao.setIdandSynStatus(this.context, newlyInsertId, 1, e.getLid());
                        }
                    }
                } catch (java.lang.Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                try {
                    ApiService service = ApiService.getService();
                    String result = service.UpDateEmployee(e.getRes_id(), e.getName(), Integer.parseInt(e.getRank()), e.getNo(), e.getTime(), Integer.parseInt(e.getSex()), e.getIdNo(), e.getUser_id(), e.getUser_id(), e.getPhoneNumber(), e.getId());
                    if (result == null) {
                        break;
                    } else {
                        Map<?, ?> map = OrderDataParser.getResponseFlagandMessage(result);
                        String result_flag = (String) map.get("result_flag");
                        // A flag other than "0" leaves the record unsynced, so it is sent again on
                        // the next run.
                        if (result_flag.equals("0")) {
                            staffDao.setSynStatus(this.context, e.getId(), 1);
                        }
                    }
                } catch (java.lang.Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // The flag is cleared after the loop on every path, including after a break on a null
        // reply.
        AppConfig.staffSyncing = false;
    }
}
