/*
 * Activity that shows the dishes of an existing order for confirmation, changes and printing. When
 * the network is available it shows a loading dialog and starts a background load thread. When it
 * is not, it rebuilds the dish list and totals from the first locally cached order that has not
 * been synced. The network helpers each call one ApiService method, read the "Response" object of
 * the JSON reply and return its result_flag, or -1 if the reply is null or any step throws.
 * Handlers, threads and listeners are built with a reference to this activity and work through its
 * package-visible fields. WiFi printing has two steps: buildPrintJobs fills printJobs, then
 * printAllJobs sends those jobs to the configured printer IPs in the same order.
 */
package service.jujutec.shangfankuai.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.zj.btsdk.BluetoothService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.DishesOrderAdapter;
import service.jujutec.shangfankuai.adapter.FinalDishesAdapter;
import service.jujutec.shangfankuai.adapter.RemarkDialogAdapter;
import service.jujutec.shangfankuai.bean.DishesOrderCan;
import service.jujutec.shangfankuai.dao.CanDishesOrderDao;
import service.jujutec.shangfankuai.dao.DishesDao;
import service.jujutec.shangfankuai.daobean.CanDishesOrder;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.database.LocalCacheDbHelper;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.DateUtils2;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.LoadingDialog;
import service.jujutec.shangfankuai.printer.ReceiptPrinter;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.WifiPrinter;

public class MenuidenMod extends Activity {
    List<DishesBean> menuList;
    int discountType;
    private ListView popListView;
    private Button popOkButton, popCancelButton;
    String restId;
    int orderType;
    SharedPreferences userPrefs;
    String username;
    String userId;
    TextView totalTextView, payTextView, vipAccountView;
    /**
     * total is the sum of price × count over the shown dishes. Every loop that sets total also
     * copies it into discountedTotal, so the difference shown in vipAccountView is 0 unless other
     * code lowers discountedTotal.
     */
    double total = 0.0, discountedTotal = 0.0;
    /**
     * Becomes true only in getBookList, and only when checkRestVip returns 0.
     */
    boolean vipValid = false;
    /**
     * Passed to DishesOrderAdapter in the offline branch of onCreate.
     */
    Handler uiHandler = new OrderResultHandler3(this);
    StringBuffer dishesText;
    String dishesOrderData;
    Dialog optionDialog;
    RemarkDialogAdapter popAdapter;
    EditText remarkEdit;
    String remark;
    String remarkText;
    /**
     * loadDishesByOrderId appends a comma and then the remark of each dish order entry to this
     * field.
     */
    private String remarksText;
    private String orderTypeText;
    FinalDishesAdapter dishAdapter;
    List<HashMap<String, Object>> optionList;
    private ArrayList<DishesBean> finalDishes;
    double amount;
    ListView dishListView;
    private TextView remarkView;
    private Intent serviceIntent;
    private WifiPrinter printService;
    /**
     * Parsed from the "table_num" extra and left at 0 when that extra is missing or empty.
     * modifyDishOrderSimple sends it as text.
     */
    int tableNum;
    private SharedPreferences printKindPrefs;
    String totalPrice, restAddress, restName;
    List<DishesBean> dishList;
    String printerFont, printType;
    Button settleButton;
    String printIp1, printIp2, printIp3, printIp4, printIp5;
    private String customerId;
    /**
     * Holds only printer1..printer5 preference values that contain ':'. An index here therefore
     * need not match the printer number: with printer1 unset and printer2 set, index 0 is
     * printer2.
     */
    ArrayList<String> printerMacs;
    String orderTime;
    String personNum;
    StringBuffer dishIdsBuffer;
    /**
     * Rebuilt by mergeDishes from dishList and read by getBookList. mergeDishes must run first, or
     * getBookList fails on a null list.
     */
    ArrayList<DishesBean> mergedDishes;
    double priceSum;
    String orderCid;
    String restTelephone;
    public Activity activity = this;
    LoadingDialog progressDialog;
    private String discountDetail;
    List<Map<String, Object>> dishesOrderMaps;
    List<Map<String, Object>> dishMaps;
    List<DishesOrderCan> orderCanList;
    // 结束菜单
    ListView finMenuListView;
    Intent intent;
    SharedPreferences prefs;
    String orderId;
    private int queueNum;
    Button finishButton, modifyButton;
    private Button backButton;
    /**
     * Set to "100" when the restaurant's discount_detail is empty, or else to the part before ';'
     * or the whole string. See loadRestInfo.
     */
    private String discountRate = "";
    LocalCacheDbHelper dbHelper;
    /**
     * Holds the last result_flag from sendDishOrder or one of the modify calls. updateOrderState,
     * modifyDishOrderSimple and addPayment do not touch it.
     */
    int resultFlag;
    private String discountPart1 = "", discountPart2 = "";
    /**
     * These "全部" defaults survive only while WiFi printing is off. onCreate overwrites all five
     * from the "wifi" preferences, with "" as the default there.
     */
    private String printDishes1 = "全部", printDishes2 = "全部", printDishes3 = "全部", printDishes4 = "全部", printDishes5 = "全部";

    String dishOrderId;

    StringBuffer buffer = new StringBuffer();
    /**
     * dishIds and dishCounts are parallel lists: entry i of each comes from the same "id,count"
     * pair of a cached order.
     */
    List<String> dishIds = new ArrayList<String>();
    List<String> dishCounts = new ArrayList<String>();
    CanDishesOrderDao dishesOrderDao = new CanDishesOrderDao();
    private DishesDao dishesDao = new DishesDao();

    /**
     * Given to the shared BluetoothService when connectBluetoothPrinter creates it.
     */
    private Handler printHandler = new BluetoothPrintHandler(this);

    /**
     * Sends a new order state and returns the server's result_flag. Returns -1 when the reply is
     * null or parsing throws.
     */
    protected int updateOrderState(String orderId, String orderType, String checkType) {
        int i = -1;
        ApiService service = ApiService.getService();
        try {
            String result = service.updateState(orderId, orderType, checkType);
            Log.v("ret", result);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject response = jsonObject.getJSONObject("Response");
                i = response.getInt("result_flag");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Note that the service call takes orderType before tableNum, which is the reverse of this
     * method's own parameter order. A successful parse also stores the flag in resultFlag.
     */
    protected int sendDishOrder(String resId, String orderId, String dishes, double totalPrice, double discountPrice, double finalPrice,
                                String tableNum, int orderType, String remark) {
        int i = -1;
        ApiService service = ApiService.getService();
        try {
            String result = service.sendDishOrder(resId, orderId, dishes, totalPrice, discountPrice, finalPrice, orderType, tableNum,
                    remark);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject response = jsonObject.getJSONObject("Response");
                i = response.getInt("result_flag");
                resultFlag = i;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Only id, the order type, the print type and the content come from the parameters. The
     * restaurant, order and table are taken from the restId, orderId and tableNum fields, so
     * onCreate must have filled them first.
     */
    protected int modifyDishOrderSimple(String id, String orderType, String printType, String content) {
        int i = -1;
        ApiService service = ApiService.getService();
        try {
            String result = service.modDishOrder(id, restId, orderId, String.valueOf(tableNum), orderType, printType, content);
            Log.v("ret", result);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject response = jsonObject.getJSONObject("Response");
                i = response.getInt("result_flag");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Same flow as modifyDishOrderAndPrint but without a table number. The parsed flag is copied
     * into resultFlag.
     */
    protected int modifyDishOrder(String id, String resId, String orderId, String dishes, double totalPrice, double discountPrice, double finalPrice, String orderType, String printType) {
        int i = -1;
        ApiService service = ApiService.getService();
        try {
            String result = service.modDishOrder(id, resId, orderId, dishes, totalPrice, discountPrice, finalPrice, orderType, printType);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject response = jsonObject.getJSONObject("Response");
                i = response.getInt("result_flag");
                resultFlag = i;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Logs the raw reply through LogUtils before parsing ("null" when there is no reply), then
     * stores the flag in resultFlag as well as returning it.
     */
    protected int modifyDishOrderAndPrint(String id, String resId, String orderId, String dishes, double totalPrice, double discountPrice, double finalPrice, String orderType, String printType, String tableNum) {
        int i = -1;
        ApiService service = ApiService.getService();
        try {
            String result = service.modDishOrder(id, resId, orderId, dishes, totalPrice, discountPrice, finalPrice, orderType, printType, tableNum);
            LogUtils.printContent(this, "" + result);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject response = jsonObject.getJSONObject("Response");
                i = response.getInt("result_flag");
                resultFlag = i;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }


    /**
     * Records a payment for the order with fixed "3" codes, empty fields and the logged-in userId
     * from the "user" preferences. Returns result_flag, or -1 on failure.
     */
    protected int addPayment(String resId, String orderId, String payStatus, String money, String finishTime) {
        int i = -1;
        ApiService service = ApiService.getService();
        try {
            String result = service.addPayinfo(resId, orderId, "", "", "3", "3", payStatus, "", money, finishTime, userId);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject response = jsonObject.getJSONObject("Response");
                i = response.getInt("result_flag");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }


    /**
     * Fetches the order's dish entries with fastjson and appends each entry's remark to
     * remarksText. It then maps the whole can_dishesorder_list array to DishesOrderCan objects. If
     * anything throws, orderCanList keeps its previous value, while dishesOrderMaps and dishMaps
     * are already replaced by empty lists.
     */
    protected void loadDishesByOrderId(String orderId) {
        dishesOrderMaps = new ArrayList<>();
        dishMaps = new ArrayList<>();
        ApiService apiService = ApiService.getService();
        try {
            String result = apiService.getDishesByOrderId(orderId);
            com.alibaba.fastjson.JSONObject jo = com.alibaba.fastjson.JSONObject.parseObject(result);
            com.alibaba.fastjson.JSONObject myJsonObject = jo.getJSONObject("Response");
            JSONArray jsonArray = myJsonObject.getJSONArray("can_dishesorder_list");
            for (int i = 0; i < jsonArray.size(); i++) {
                remarksText += "," + jsonArray.getJSONObject(i).getString("remark");
            }
            orderCanList = JSONArray.parseArray(jsonArray.toJSONString(), DishesOrderCan.class);
            Log.i("TAG", "网络请求得到的点菜单信息 ：" + orderCanList.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads discount_type and discount_detail for each restaurant entry, so the last entry wins.
     * Worked examples: "90;5,1" gives rate "90", part1 "5", part2 "1"; "5,1" gives only the two
     * parts; "" gives rate "100"; "85" gives rate "85". A detail with ';' but length 4 or less,
     * such as "9;1", falls through to the last branch and becomes the whole rate.
     */
    protected void loadRestInfo(String rest_id) {
        ApiService apiService = ApiService.getService();
        try {
            String result = apiService.getRestById(rest_id);
            Log.v("ret", result);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject response = jsonObject.getJSONObject("Response");
                org.json.JSONArray array = response.getJSONArray("can_resinfo_list");


                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    discountType = object.getInt("discount_type");
                    discountDetail = object.getString("discount_detail");
                    if ("".equals(discountDetail)) {
                        discountRate = "100";
                    } else if (discountDetail.contains(";") && discountDetail.length() > 4) {
                        String[] strDiscount = discountDetail.split(";");
                        discountRate = strDiscount[0];
                        String[] strParts = strDiscount[1].split(",");
                        discountPart1 = strParts[0];
                        discountPart2 = strParts[1];
                    } else if (!discountDetail.contains(";") && discountDetail.contains(",")) {
                        String[] strParts = discountDetail.split(",");
                        discountPart1 = strParts[0];
                        discountPart2 = strParts[1];
                    } else {
                        discountRate = discountDetail;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies order_time, person_num, remark and order_cid from each entry of can_order_list. With
     * several entries, the last one wins. Any failure leaves the previous values in place.
     */
    protected void loadOrderInfo(String orderId) {
        ApiService apiService = ApiService.getService();
        try {
            String result = apiService.getOrderinfoByOrderId(orderId);

            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject response = jsonObject.getJSONObject("Response");
                org.json.JSONArray array = response.getJSONArray("can_order_list");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    orderTime = object.getString("order_time");
                    personNum = object.getString("person_num");
                    remark = object.getString("remark");
                    orderCid = object.getString("order_cid");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns result_flag, or -1 on failure. getBookList treats 0 as a valid VIP.
     */
    protected int checkRestVip(String resId, String user_id) {
        int i = -1;
        ApiService apiService = ApiService.getService();
        try {
            String result = apiService.isRestVip(resId, user_id);
            Log.v("ret", result);

            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject response = jsonObject.getJSONObject("Response");
                i = response.getInt("result_flag");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    // 解析 "id,数量,名称,价格,优惠价,..." 以分号分隔的菜品串，截到 "null" 之前
    List<DishesBean> parseDishes(List<DishesBean> dishes, String format) {
        // The text is cut at the first "null". If "null" is absent, indexOf gives -1 and substring
        // throws. For example, "12,2,Rice,8.5,8,x;null" yields one bean with id 12 and count 2.
        // Segments with fewer than six fields still add an empty DishesBean. restId must be
        // numeric, because every full segment parses it.
        List<DishesBean> dishesList = new ArrayList<DishesBean>();
        if (format != null) {
            String final_text = format.substring(0, format.indexOf("null"));
            String[] strArray = final_text.split(";");
            for (int i = 0; i < strArray.length; i++) {
                DishesBean dishesBean = new DishesBean();
                String[] infoArray = strArray[i].split(",");
                for (int j = 0; j < infoArray.length; j++) {
                    if (infoArray.length >= 6) {
                        dishesBean.setId(Integer.parseInt(infoArray[0]));
                        dishesBean.setNum(Integer.parseInt(infoArray[1]));
                        dishesBean.setName(infoArray[2]);
                        dishesBean.setPrice(Float.parseFloat(infoArray[3]));
                        dishesBean.setDiscount_price(infoArray[4]);
                        dishesBean.setRes_id(Integer.parseInt(restId));
                        dishesBean.setDish_icon("");
                    }
                }
                dishesList.add(dishesBean);
            }
        }
        return dishesList;
    }

    /**
     * The first bean seen for each id is kept and its count is raised in place. Because that
     * object is shared with dishList, the count in dishList changes too. Example: ids [3,5,3] with
     * counts [1,2,2] give [3×3, 5×2].
     */
    final void mergeDishes() {
        // 菜品去重，重复的菜品数量相加
        mergedDishes = new ArrayList<DishesBean>();
        mergedDishes.clear();
        for (int i = 0; i < dishList.size(); i++) {
            boolean sameDish = false;
            for (int j = 0; j < mergedDishes.size(); j++) {
                if (dishList.get(i).getId() == mergedDishes.get(j).getId()) {
                    mergedDishes.get(j).setNum(dishList.get(i).getNum() + mergedDishes.get(j).getNum());
                    sameDish = true;
                    break;
                }
            }
            if (!sameDish) {
                mergedDishes.add(dishList.get(i));
            }
        }
        System.out.println("======" + mergedDishes);
    }

    /**
     * Builds "id,count" pairs joined by ';' with no trailing separator, and priceSum = Σ price ×
     * count. Example: (id 4, count 2, price 10) and (id 7, count 1, price 6) give "4,2;7,1" and
     * 26.0. An empty list throws at get(-1).
     */
    void buildDishSummary(List<DishesBean> dishesList) {
        dishIdsBuffer = new StringBuffer();
        priceSum = 0.0;
        for (int i = 0; i < dishesList.size() - 1; i++) {
            dishIdsBuffer.append(dishesList.get(i).getId()).append(",").append(dishesList.get(i).getNum()).append(";");
        }
        dishIdsBuffer.append(dishesList.get(dishesList.size() - 1).getId()).append(",").append(dishesList.get(dishesList.size() - 1).getNum());
        for (int i = 0; i < dishesList.size(); i++) {
            double price = dishesList.get(i).getPrice();
            priceSum += price * (dishesList.get(i)).getNum();
        }
    }

    /**
     * Reloads the user from preferences, runs the VIP check and loadRestInfo over the network,
     * then recomputes total from mergedDishes. mergeDishes must have run before this.
     */
    public void getBookList() {
        userPrefs = getSharedPreferences("user", Context.MODE_PRIVATE);
        username = userPrefs.getString("username", null);
        userId = userPrefs.getString("userid", null);
        int flag = checkRestVip(restId, userId);
        loadRestInfo(restId);
        if (flag == 0) {
            vipValid = true;
        }

        String discount_1 = "";
        String discount_2 = "";
        if (discountDetail != null && discountDetail.contains(";") && discountDetail.length() > 4) {
            String[] strDiscount = discountDetail.split(";");
            discount_1 = strDiscount[0];
            String[] strParts = strDiscount[1].split(",");
            discount_1 = strParts[0];
            discount_2 = strParts[1];
        } else if (discountDetail != null && !discountDetail.contains(";") && discountDetail.contains(",")) {
            String[] strParts = discountDetail.split(",");
            discount_1 = strParts[0];
            discount_2 = strParts[1];
        }

        total = 0.0;
        for (int i = 0; i < mergedDishes.size(); i++) {
            total = total + (double) mergedDishes.get(i).getPrice() * mergedDishes.get(i).getNum();
            discountedTotal = total;
            System.out.println("=======" + total);
        }
    }


    /**
     * Only request code 3300 is handled. With RESULT_OK and non-null data, it opens the loading
     * dialog and starts a DishSubmitThread on this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3300:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        ServiceDialogHelper.openDialog(this, "正在加载，请稍后...");
                        Thread mThread = new DishSubmitThread(MenuidenMod.this);
                        mThread.start();
                    }
                }
        }

    }

    /**
     * Reads the font ("小字体" by default) and the print kind ("no" by default) before starting
     * PrintTask. Thread.start makes these writes visible to the new thread.
     */
    final void loadPrintSettings() {
        printerFont = getSharedPreferences("user", Context.MODE_PRIVATE).getString("printertext", "小字体");

        printKindPrefs = getSharedPreferences("kindofprint", Context.MODE_PRIVATE);
        printType = printKindPrefs.getString("whatprint", "no");

        final Thread printerThread = new Thread(new PrintTask(this));
        printerThread.start();
    }

    // 依次把打印内容发送到已配置的 WiFi 打印机
    final void printAllJobs() {
        // ci advances once for each configured IP, even when that IP's job text is empty. This
        // matches buildPrintJobs, which adds exactly one entry per configured IP in the same
        // order, so buildPrintJobs must run first. Example: with ip1 empty and ip2 and ip3 set,
        // ip2 prints job 0 and ip3 prints job 1. Each print sleeps 1 s and blocks the calling
        // thread.
        int ci = 0;
        if (printIp1 != null && !printIp1.equals("")) {
            if (!printJobs.get(ci).equals("")) {
                application.userId = printJobs.get(ci);
                printService = new WifiPrinter(this, printIp1, printJobs.get(0));
                printService.conn_print(printIp1, printJobs.get(ci));
                try {
                    Thread.sleep(1000l);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            ci++;
        }

        if (printIp2 != null && !printIp2.equals("")) {
            if (!printJobs.get(ci).equals("")) {
                application.userId = printJobs.get(ci);
                WifiPrinter printService2 = new WifiPrinter(this, printIp2, printJobs.get(ci));
                printService2.conn_print();
                try {
                    Thread.sleep(1000l);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            ci++;
        }

        if (printIp3 != null && !printIp3.equals("")) {
            if (!printJobs.get(ci).equals("")) {
                application.userId = printJobs.get(ci);
                WifiPrinter printService3 = new WifiPrinter(this, printIp3, printJobs.get(ci));
                printService3.conn_print();
                try {
                    Thread.sleep(1000l);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            ci++;
        }
        if (printIp4 != null && !printIp4.equals("")) {
            if (!printJobs.get(ci).equals("")) {
                application.userId = printJobs.get(ci);
                WifiPrinter printService3 = new WifiPrinter(this, printIp4, printJobs.get(ci));
                printService3.conn_print();
                try {
                    Thread.sleep(1000l);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            ci++;
        }
        if (printIp5 != null && !printIp5.equals("")) {
            if (!printJobs.get(ci).equals("")) {
                application.userId = printJobs.get(ci);
                WifiPrinter printService3 = new WifiPrinter(this, printIp5, printJobs.get(ci));
                printService3.conn_print();
                try {
                    Thread.sleep(1000l);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            ci++;
        }
    }

    /**
     * Filled by buildPrintJobs and read by index in printAllJobs. Its size equals the number of
     * non-empty printIp fields at build time.
     */
    private List<String> printJobs = new ArrayList<String>();

    /**
     * Adds one receipt for each non-empty IP, in order 1..5, each filtered by that printer's
     * printDishes setting. Every receipt reads the remark straight from remarkEdit and the table
     * from application.tableNum, not from tableNum.
     */
    void buildPrintJobs(String remarktext, String print_remark, List<DishesBean> finalDishes, List<DishesBean> dishList) {
        if (printJobs != null) {
            printJobs.clear();
        }
        if (printIp1 != null && !printIp1.equals("")) {
            printJobs.add(ReceiptPrinter.printHouChu_2(remarktext, String.valueOf(application.tableNum), finalDishes, dishList, DateUtils2.getCurrentTime(), printDishes1, remarkEdit.getText().toString()));
        }
        if (printIp2 != null && !printIp2.equals("")) {
            printJobs.add(ReceiptPrinter.printHouChu_2(remarktext, String.valueOf(application.tableNum), finalDishes, dishList, DateUtils2.getCurrentTime(), printDishes2, remarkEdit.getText().toString()));
        }
        if (printIp3 != null && !printIp3.equals("")) {
            printJobs.add(ReceiptPrinter.printHouChu_2(remarktext, String.valueOf(application.tableNum), finalDishes, dishList, DateUtils2.getCurrentTime(), printDishes3, remarkEdit.getText().toString()));
        }
        if (printIp4 != null && !printIp4.equals("")) {
            printJobs.add(ReceiptPrinter.printHouChu_2(remarktext, String.valueOf(application.tableNum), finalDishes, dishList, DateUtils2.getCurrentTime(), printDishes4, remarkEdit.getText().toString()));
        }
        if (printIp5 != null && !printIp5.equals("")) {
            printJobs.add(ReceiptPrinter.printHouChu_2(remarktext, String.valueOf(application.tableNum), finalDishes, dishList, DateUtils2.getCurrentTime(), printDishes5, remarkEdit.getText().toString()));
        }
        Log.i("TAG", "设置打印信息：" + printJobs);
    }

    private String pendingText = null;

    /**
     * Creates the shared static BluetoothService on first use. It then tries up to 4 times: stop,
     * look up the device by printerMacs.get(i), connect, and wait 3 s. The worst case is about 12
     * s of blocking, and i must be a valid index.
     */
    void connectBluetoothPrinter(int i) {
        if (ZJPrinterActivity.printerService == null) {
            ZJPrinterActivity.printerService = new BluetoothService(this, printHandler);
        }
        BluetoothDevice con_dev;
        int times = 0;
        // 重试连接，直到蓝牙打印机连接成功或达到重试次数上限
        do {
            ZJPrinterActivity.printerService.stop();
            con_dev = ZJPrinterActivity.printerService.getDevByMac(printerMacs.get(i));
            ZJPrinterActivity.printerService.connect(con_dev);
            times++;
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (ZJPrinterActivity.printerService.getState() != BluetoothService.STATE_CONNECTED
                && times < 4);

    }

    /**
     * Same retry pattern against the shared printerManager: disconnect, connect to
     * printerMacs.get(i), wait 3 s. It stops when getState() returns 3 or after 4 attempts.
     */
    void connectNetworkPrinter(int i) {
        int times = 0;
        // 重试连接，直到打印机连接成功或达到重试次数上限
        do {
            PrinterActivity.printerManager.DisConnected();
            PrinterActivity.printerManager.ConnectToDevice(printerMacs.get(i));
            times++;
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (PrinterActivity.printerManager.getState() != 3 && times < 4);
    }

    /**
     * Checks keys printer1..printer5 in order and keeps only values containing ':'. Any other
     * value, or a missing key, is skipped.
     */
    private void loadPrinterMacs() {
        printerMacs = new ArrayList<String>();
        SharedPreferences prefs = this.getSharedPreferences("user", Context.MODE_PRIVATE);
        for (int i = 0; i < 5; i++) {
            if (prefs.getString("printer" + (i + 1), null) != null) {
                if (prefs.getString("printer" + (i + 1), null).contains(":")) {
                    printerMacs.add(prefs.getString("printer" + (i + 1), null));
                }
            }
        }
    }

    /**
     * The dialog is shown before its content view is set, then sized from the screen. For example,
     * 1080×1920 pixels gives 864×1344. The list, the OK button and the cancel button all work on
     * optionList through popAdapter.
     */
    final void showOptionDialog() {
        optionDialog = new Dialog(this);

        optionDialog.setOnDismissListener(new DialogDismissListener3(this));
        optionDialog.show();
        optionDialog.setCanceledOnTouchOutside(true);
        Window window = optionDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.orderdishes_popwindow_lstview);

        WindowManager.LayoutParams lp = window.getAttributes();

        DisplayMetrics dm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;

        int screenHeight = dm.heightPixels;

        lp.width = (int) (screenWidth * 0.8);

        lp.height = (int) (screenHeight * 0.7);

        lp.alpha = 1.0f;

        window.setAttributes(lp);

        popListView = (ListView) window.findViewById(R.id.pop_lstview);
        popOkButton = (Button) window.findViewById(R.id.pop_btn_ok);
        popCancelButton = (Button) window.findViewById(R.id.pop_btn_cancle);

        popAdapter = new RemarkDialogAdapter(this, optionList);
        popListView.setAdapter(popAdapter);
        popListView.setOnItemClickListener(new ItemCheckClickListener2(this));

        popOkButton.setOnClickListener(new ClearRemarkClickListener(this));

        popCancelButton.setOnClickListener(new ResetCheckClickListener(this));

    }

    /**
     * Order matters here: intent extras and preferences are read first, then views are bound. Next
     * comes the online load or the offline rebuild, and the WiFi printer settings come last.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.menuiden_fin);

        AppManager.getAppManager().addActivity(this);

        loadPrinterMacs();

        SharedPreferences prefs = getSharedPreferences("res_info", Context.MODE_PRIVATE);
        restAddress = prefs.getString("res_address", "");
        restTelephone = prefs.getString("res_tele", "");
        restName = prefs.getString("rest_name", "");
        dbHelper = new LocalCacheDbHelper(this);
        intent = getIntent();

        restId = intent.getStringExtra("rest_id");
        orderId = intent.getStringExtra("order_id");
        orderTypeText = intent.getStringExtra("order_type");
        finalDishes = intent.getParcelableArrayListExtra("finaldish");

        remarkText = intent.getStringExtra("remark");

        menuList = (List<DishesBean>) intent.getSerializableExtra("LstRightMenu");
        // 加菜后进入时没有待下单的新菜品
        if (menuList == null) {
            menuList = new ArrayList<DishesBean>();
        }
        if (intent.getStringExtra("table_num") != null && !intent.getStringExtra("table_num").equals("")) {
            tableNum = Integer.parseInt(intent.getStringExtra("table_num"));
            Log.i("TAG", "拿到的桌号：" + tableNum);
        } else {
            Log.i("TAG", "拿不到的桌号");
        }
        if (intent.getStringExtra("queue_num") != null) {
            if (intent.getStringExtra("queue_num") != "" && !intent.getStringExtra("queue_num").isEmpty()) {
                queueNum = Integer.parseInt(intent.getStringExtra("queue_num"));
            }
        }
        // orderType stays 0 unless a non-empty "order_type" extra is present. The offline branch
        // then forces it to 4.
        if (orderTypeText != null) {
            if (!orderTypeText.equals("")) {
                orderType = Integer.parseInt(intent.getStringExtra("order_type"));
            }
        }

        customerId = intent.getStringExtra("customer_id");
        totalTextView = (TextView) findViewById(R.id.totalmount);
        payTextView = (TextView) findViewById(R.id.discountmount);
        vipAccountView = (TextView) findViewById(R.id.vipaccount);
        finMenuListView = (ListView) findViewById(R.id.lfin_menu);

        // Each flavor option starts unchecked. The map keys "item_text" and "item_check" are what
        // RemarkDialogAdapter receives.
        optionList = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < flavorOptions.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("item_text", flavorOptions[i]);
            map.put("item_check", false);
            optionList.add(map);
        }

        remarkEdit = (EditText) findViewById(R.id.et04);
        remark = remarkEdit.getText().toString();
        remarkView = (TextView) findViewById(R.id.remark);
        remarkView.setOnClickListener(new MenuButtonClickListener(this));

        remarkEdit.addTextChangedListener(new RemarkTextWatcher(this));
        userPrefs = getSharedPreferences("user", Context.MODE_PRIVATE);
        username = userPrefs.getString("username", null);
        userId = userPrefs.getString("userid", null);


        // The intent's "remark" replaces whatever the edit box held. A null extra leaves remark
        // null.
        remark = remarkText;
        remarkEdit.setText(remark);

        if (NetworkUtil.isNetworkAvailable(activity)) {
            ServiceDialogHelper.openDialog(this, "正在加载，请稍后...");
            RemarkLoadThread remarkLoadThread = new RemarkLoadThread(this);
            remarkLoadThread.start();
        } else {
            // Uses only the first unsynced cached order for this restaurant and order. An empty
            // result throws here, and restId must be numeric.
            orderType = 4;
            List<CanDishesOrder> canDishesOrderNotSyned = dishesOrderDao.getCanDishesOrderNotSyned(activity, Integer.parseInt(restId), orderId);
            String dishes = canDishesOrderNotSyned.get(0).getDishes();
            String createtime = canDishesOrderNotSyned.get(0).getCreatetime();
            // The cached dishes field has the form "id,count;id,count". A single pair without ';'
            // is handled by the else branch.
            if (dishes.contains(";")) {
                String[] split_dishes = dishes.split(";");
                for (int i = 0; i < split_dishes.length; i++) {
                    String[] splitOne = split_dishes[i].split(",");
                    dishIds.add(splitOne[0]);
                    dishCounts.add(splitOne[1]);
                }
            } else {
                String[] splitOne = dishes.split(",");
                dishIds.add(splitOne[0]);
                dishCounts.add(splitOne[1]);
            }
            //根据菜品id去本地查找菜品信息
            dishList = new ArrayList<DishesBean>();
            // Looks up each id locally and takes the first match for name, price, icon and
            // discount price. The count comes from the parallel dishCounts entry. A missing dish
            // makes get(0) throw.
            for (int i = 0; i<dishIds.size();i ++){
                List<DishesBean> dishesListByIdOrName = dishesDao.getDishesByIdOrName(activity, dishIds.get(i),-1, Integer.parseInt(restId));
                DishesBean dishesBean = new DishesBean();
                dishesBean.setId(dishesListByIdOrName.get(0).getId());
                dishesBean.setName(dishesListByIdOrName.get(0).getName());
                dishesBean.setPrice(dishesListByIdOrName.get(0).getPrice());
                dishesBean.setRes_id(dishesListByIdOrName.get(0).getRes_id());
                dishesBean.setDish_icon(dishesListByIdOrName.get(0).getDish_icon());
                dishesBean.setNum(Integer.parseInt(dishCounts.get(i)));
                dishesBean.setDiscount_price(dishesListByIdOrName.get(0).getDiscount_price());
                dishList.add(dishesBean);
            }
            // discountType is still 0 at this point, because loadRestInfo only runs on the online
            // path.
            DishesOrderAdapter dishesOrderAdapter = new DishesOrderAdapter(activity,totalTextView, payTextView, false, discountType,
                    dishList, uiHandler, createtime, orderId);
            finMenuListView.setAdapter(dishesOrderAdapter);

            for (int i = 0; i < dishList.size(); i++) {
                total = total + (double) dishList.get(i).getPrice() * dishList.get(i).getNum();
                discountedTotal = total;

            }
            // Values are rounded to one decimal: 25.349 → round(253.49) = 253 → 25.3.
            totalTextView.setText(Double.toString(Math.round(total * 10) / 10.0));
            payTextView.setText(Double.toString(Math.round(discountedTotal * 10) / 10.0));
            vipAccountView.setText(Double.toString(Math.round((total - discountedTotal) * 10) / 10.0));
        }

        modifyButton = (Button) findViewById(R.id.btn_mod);
        finishButton = (Button) findViewById(R.id.btn_fin);
        settleButton = (Button) findViewById(R.id.btn_jiezhangandprint);
        Log.e("order_type",orderType+"");

        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new OpenOrderDishesClickListener(this));

        printService = new WifiPrinter(this);
        prefs = getSharedPreferences("user", Context.MODE_PRIVATE);
        // Printer IPs and dish filters are loaded only when is_wifi_print is true. Otherwise every
        // printIp stays null, and buildPrintJobs and printAllJobs skip all five.
        if (prefs.getBoolean("is_wifi_print", false)) {
            prefs = getSharedPreferences("wifi", Context.MODE_PRIVATE);
            printIp1 = prefs.getString("ip1", "");
            printIp2 = prefs.getString("ip2", "");
            printIp3 = prefs.getString("ip3", "");
            printIp4 = prefs.getString("ip4", "");
            printIp5 = prefs.getString("ip5", "");
            printDishes1 = prefs.getString("ip1dishes", "");
            printDishes2 = prefs.getString("ip2dishes", "");
            printDishes3 = prefs.getString("ip3dishes", "");
            printDishes4 = prefs.getString("ip4dishes", "");
            printDishes5 = prefs.getString("ip5dishes", "");
        }
    }

    /**
     * printService is assigned in onCreate and closed here. The loading dialog is dismissed first,
     * so it cannot outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        printService.close_print();
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }
    }

    /**
     * Field initializers run before onCreate, so this array is ready for the option loop even
     * though it is declared last.
     */
    private String[] flavorOptions = {"不要辣", "不要醋", "不要糖", "不要蒜", "不要姜", "不要香菜", "加醋", "加糖", "微辣", "中辣", "麻辣", "变态辣", "要热", "要温", "要凉"};



}
