/*
 * Lets staff add dishes to an existing order. Dishes and categories come from the local DAOs, and
 * the order's current dishes come from ApiService; they are shown in a category list and a dish
 * list whose adapters share allDishes, filteredDishes and checkedDishes. In onCreate,
 * loadOrderDishes must run before loadCategories, initGridViewData and setupAdapters, because a
 * non-null orderDishes puts the screen in edit mode, where the list starts on the already ordered
 * dishes. Category clicks, search text and refreshData rebuild filteredDishes, checkedDishes and
 * the counter. Online, the done button starts PlaceOrderThread or PayOrderThread and
 * MessageHandler navigates on resultFlag 0; offline, it rewrites the first unsynced local order
 * and opens OrderConfirm.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.MenuidenMod;
import service.jujutec.shangfankuai.activity.OrderConfirm;
import service.jujutec.shangfankuai.adapter.CategoryListAdapter;
import service.jujutec.shangfankuai.adapter.GridDishAdapter;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.dao.CanDishesOrderDao;
import service.jujutec.shangfankuai.dao.DishTypeDao;
import service.jujutec.shangfankuai.dao.DishesDao;
import service.jujutec.shangfankuai.daobean.CanDishesOrder;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.database.LocalCacheDbHelper;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.request.NetworkUtil;

public class MenutAlterActivity extends Activity {

    private DishesDao dishDao = new DishesDao(); // 菜品信息表
    private DishTypeDao categoryDao = new DishTypeDao(); // 菜品分类信息表

    /**
     * 所有菜品信息
     */
    public List<DishesBean> allDishes = new ArrayList<DishesBean>();
    /**
     * 筛选后的菜品信息
     */
    public List<DishesBean> filteredDishes = new ArrayList<DishesBean>();
    /**
     * 选择的菜品
     */
    public List<DishesBean> checkedDishes = new ArrayList<DishesBean>();
    /**
     * 当前的分类ID
     */
    private int currentCategory = -1;
    /**
     * 总价
     */
    private float totalPrice = 0f;
    /**
     * 当前账单ID
     */
    String currentOrderId = "";

    private PopupWindow popupWindow = null;

    private List<String> categoryNames = new ArrayList<>(); //菜品分类名字集合
    private List<Map<String, Object>> categoryItems; //菜品分类项集合
    private ListView categoryListView; //菜品分类列表
    private ListView gridView; //下单界面菜品列表
    private CategoryListAdapter categoryAdapter; //菜品分类适配器
    private GridDishAdapter gridAdapter; //下单界面菜品适配器
    private LocalCacheDbHelper dbHelper;
    private TextView selectNumsView; //已选菜品数量
    private LinearLayout checkSelectLayout; //点选按钮
    private Button clearButton, doneButton; //清除按钮，确认按钮
    private EditText searchEditText; //菜品搜索栏
    private ProgressDialog progressDialog; //下单菜品提交时候进度对话框

    /**
     * Written by submitDishOrder and modifyDishOrder from the server's Response.result_flag;
     * MessageHandler treats 0 as success and anything else as failure.
     */
    private int resultFlag;
    private Context context;

    private TextView choiceView; //点选TextView
    /**
     * Static handle to the most recently created instance, assigned early in onCreate.
     */
    public static MenutAlterActivity instance = null;

    private int personNum; //用餐人数
    private String customerId; //订单客户ID
    private String userName; //登录用户名
    private String userId; //登录用户ID
    String restId; //餐厅id
    private String restName; //餐厅名字
    private int restResultFlag; //获取餐厅ID的结果标志
    String tableNum; //桌号
    private String queueNum; //排队号码即排号
    String orderId; //账单编号
    String orderType; //订单类型
    private String tabToast; //为yes时隐藏返回按钮
    /**
     * Dishes parsed from orderDishes in onCreate; when orderType is at most 3, checkedDishes
     * becomes this same list object, so changes to one show in the other.
     */
    private ArrayList<DishesBean> selectedDishes; //用餐菜品
    /**
     * Stays null unless loadOrderDishes keeps at least one entry; each kept entry is prepended as
     * "dishes;" to the previous value, so the string ends with the literal text null from the
     * initial null.
     */
    private String orderDishes;
    private SharedPreferences prefs;

    private ProgressDialog loadingDialog; //加载对话框

    /**
     * The dishes argument is discarded and replaced by a new list. Each ';' record is split on ','
     * and read as id, count, name, price, but only when it has at least six fields; shorter
     * records still add a bean with default values. Example: "5,2,Soup,12.0,a,b;null" is cut to
     * "5,2,Soup,12.0,a,b;", giving one bean with id 5, num 2, name Soup and price 12.0.
     */
    private List<DishesBean> parseDishes(List<DishesBean> dishes, String mDishes) {
        dishes = new ArrayList<DishesBean>();
        if (mDishes != null) {
            // Cuts off the trailing null text that the concatenation in loadOrderDishes leaves at
            // the end; split then drops the trailing empty record.
            String dishStr = mDishes.substring(0, mDishes.indexOf("null"));
            String[] strs = dishStr.split(";");
            for (int i = 0; i < strs.length; i++) {
                String[] info = strs[i].split(",");
                DishesBean dish = new DishesBean();
                for (int j = 0; j < info.length; j++) {
                    if (info.length >= 6) {
                        dish.setId(Integer.parseInt(info[0]));
                        dish.setNum(Integer.parseInt(info[1]));
                        dish.setName(info[2]);
                        dish.setPrice(Float.parseFloat(info[3]));
                        // res_id comes from restId, which at this point holds the intent's
                        // rest_id, not from the record.
                        dish.setRes_id(Integer.parseInt(restId));
                        // The icon is blanked here and filled later in onCreate by matching ids
                        // against allDishes.
                        dish.setDish_icon("");
                    }
                }
                dishes.add(dish);
            }
            return dishes;
        } else {
            return dishes;
        }
    }

    /**
     * 绑定界面控件
     */
    private void bindViews() {
        clearButton = (Button) findViewById(R.id.btn_clear_text);
        searchEditText = (EditText) findViewById(R.id.dish_search);
        gridView = (ListView) findViewById(R.id.gridview);
        categoryListView = (ListView) findViewById(R.id.listview_left);
        selectNumsView = (TextView) findViewById(R.id.select_nums);
        choiceView = (TextView) findViewById(R.id.choise);
        checkSelectLayout = (LinearLayout) findViewById(R.id.check_select);
        // The selection button starts highlighted; the check_select branch sets the same
        // background again.
        checkSelectLayout.setBackgroundResource(R.color.bg_click);
        doneButton = (Button) findViewById(R.id.donedish);
    }

    /**
     * 加载分类信息
     */
    private void loadCategories() {
        // Rebuilt from scratch: index 0 is the synthetic all entry, so the category at list
        // position p maps to currentCategory p-1 in ItemClickListener.
        categoryNames.clear();
        categoryNames.add("全部");
        categoryNames.addAll(categoryDao.getAll(context,Integer.parseInt(restId)));
        categoryItems = new ArrayList<Map<String, Object>>();
        // In edit mode no row starts checked, since the list will show the order's dishes rather
        // than a category; otherwise the all entry starts checked.
        if (orderDishes != null) {
            for (int i = 0; i < categoryNames.size(); i++) {
                Map<String, Object> listItem = new HashMap<String, Object>();
                listItem.put("item_text", categoryNames.get(i));
                listItem.put("item_check", false);
                categoryItems.add(listItem);
            }

        } else {
            for (int i = 0; i < categoryNames.size(); i++) {
                Map<String, Object> listItem = new HashMap<String, Object>();
                listItem.put("item_text", categoryNames.get(i));
                if(i==0){
                    listItem.put("item_check", true);
                }else{
                    listItem.put("item_check", false);
                }

                categoryItems.add(listItem);
            }
        }
    }

    /**
     * 绑定适配器到视图
     */
    private void setupAdapters() {
        // categoryItems must already be built by loadCategories; the adapter gets that list
        // object, and later checks are made by editing its maps in place and notifying.
        categoryAdapter = new CategoryListAdapter(context, categoryItems, checkSelectLayout);
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setOnItemClickListener(new ItemClickListener());
        // Edit mode opens on checkedDishes, the order's existing dishes; otherwise on allDishes.
        // Both branches also pass allDishes and checkedDishes as the shared lists.
        if (orderDishes != null) {
            gridAdapter = new GridDishAdapter(context, selectNumsView, getnums(), checkedDishes, 0,allDishes,checkedDishes);
            gridView.setAdapter(gridAdapter);
        } else {
            gridAdapter = new GridDishAdapter(context, selectNumsView, getnums(), allDishes, 0,allDishes,checkedDishes);
            gridView.setAdapter(gridAdapter);
        }
    }

    /**
     * 加载网格视图数据
     */
    public void GetGridViewData() {
        // Rebuilds filteredDishes from allDishes for currentCategory: -1 keeps every dish, any
        // other value keeps dishes whose getType equals it. Example: clicking list position 3
        // gives currentCategory 2, so only type-2 dishes remain. A new adapter is created on each
        // call, and getnums refreshes the counter as a side effect.
        if (filteredDishes.size() > 0) {
            filteredDishes.clear();
        }
        for (int i = 0; i < allDishes.size(); i++) {
            DishesBean tempDish = new DishesBean();
            DishesBean dish = allDishes.get(i);
            if (currentCategory == -1) {
                filteredDishes.add(dish);
            } else {
                if (dish.getType() == currentCategory) {
                    filteredDishes.add(dish);
                }
            }
        }
        gridAdapter = new GridDishAdapter(context, selectNumsView, getnums(), filteredDishes, 0,allDishes,checkedDishes);
        gridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
    }
    /**
     * 初始化网格视图数据
     */
    public void initGridViewData() {
        if (allDishes.size() > 0) {
            allDishes.clear();
        }
        // Refills allDishes in place so adapters already holding this list see the new contents.
        allDishes.addAll(dishDao.getAllDishes(context,restId));
        // Simulates a click on position 0, the all entry, handled by whatever item-click listener
        // categoryListView has then; onCreate attaches ItemClickListener later, in setupAdapters.
        categoryListView.performItemClick(null, 0, 0);
    }
    /**
     * 加载界面数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_all2);
        AppManager.getAppManager().addActivity(this);
        dbHelper = new LocalCacheDbHelper(this);
        context = this;

        instance = this;
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage("正在下单，请稍后...");
        // restId comes from the user prefs first; if empty, the first id of the server's
        // comma-separated restIds is fetched and stored, so later launches find it in prefs.
        prefs = getSharedPreferences("user", MODE_PRIVATE);
        userName = prefs.getString("username", null);
        userId = prefs.getString("userid", null);
        restId = prefs.getString("rest_id", null);
        if (TextUtils.isEmpty(restId)) {
            // On failure fetchRestIds returns a fresh Message whose obj is null, so nothing is
            // stored.
            Message msg = fetchRestIds(userId);
            restResultFlag = msg.arg1;
            SharedPreferences.Editor editor = prefs.edit();
            String Ids = (String) msg.obj;
            if (!TextUtils.isEmpty(Ids)) {
                String[] idArray = Ids.split(",");
                restId = idArray[0];
                editor.putString("rest_id", restId);
                editor.commit();
            }
        }
        bindViews();
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        // Overwrites the restId resolved above with the intent's rest_id extra; the rest of the
        // screen, including the Integer.parseInt calls, uses this value.
        restId = intent.getStringExtra("rest_id");
        tableNum = intent.getStringExtra("table_num");
        queueNum = intent.getStringExtra("queue_num");
        // The person count defaults to 1 when the extra is absent.
        personNum = intent.getIntExtra("person_num", 1);
        customerId = intent.getStringExtra("customer_id");
        restName = intent.getStringExtra("rest_name");
        orderType = intent.getStringExtra("order_type");
        tabToast = getIntent().getStringExtra("tabtoast");

        TextView backTxt = (TextView) findViewById(R.id.service_back);
        // Hides the back text when tabtoast is yes; its click listener is attached either way.
        if (tabToast.equals("yes")) {
            backTxt.setVisibility(View.GONE);
        }
        backTxt.setOnClickListener(new MenuOpenListener(this));
        // Must run before the branch below, since this call alone decides whether orderDishes is
        // null.
        loadOrderDishes(orderId);
        if (orderDishes != null) {
            loadCategories();
            initGridViewData();
            selectedDishes = (ArrayList<DishesBean>) parseDishes(selectedDishes, orderDishes);

            // parseDishes blanks icons, so each ordered dish takes the icon of the catalogue dish
            // with the same id.
            if (selectedDishes.size() > 0 && selectedDishes != null) {
                for (int i = 0; i < allDishes.size(); i++) {
                    for (int j = 0; j < selectedDishes.size(); j++) {
                        DishesBean bean = allDishes.get(i);
                        if (bean.getId() == selectedDishes.get(j).getId()) {
                            selectedDishes.get(j).setDish_icon(bean.getDish_icon());
                        }
                    }
                }
                // For order types up to 3, each catalogue entry whose name matches an ordered dish
                // is replaced by that ordered bean, so its count shows in the lists. Example: an
                // ordered Soup with num 2 replaces the catalogue Soup, so getnums and refreshData
                // see num 2. checkedDishes then becomes the selectedDishes object itself.
                if (Integer.parseInt(orderType) <=3) {
                    for (int i = 0; i < allDishes.size(); i++) {
                        for (int j = 0; j < selectedDishes.size(); j++) {
                            DishesBean bean = selectedDishes.get(j);
                            if (allDishes.get(i).getName().equals(bean.getName())) {
                                allDishes.set(i, bean);
                                break;
                            }
                        }
                    }
                    checkedDishes = selectedDishes;
                }
            }
        } else {
            loadCategories();
            initGridViewData();
        }
        // Runs after data loading because the adapters read the chosen list and, through getnums,
        // checkedDishes.
        setupAdapters();
        searchEditText.addTextChangedListener(new SearchTextWatcher());
        // Three separate ButtonClickListener instances are created, each with its own priceSum.
        clearButton.setOnClickListener(new ButtonClickListener());
        checkSelectLayout.setOnClickListener(new ButtonClickListener());
        doneButton.setOnClickListener(new ButtonClickListener());
    }

    // 重写onBackPressed
    @Override
    public void onBackPressed() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            Log.v("OrderDishesActivity", "onBackPressed is called");
        }
        Intent intent = new Intent();
        // Result code 4 with an empty intent, the same as the btn_return branch.
        setResult(4, intent);
        super.onBackPressed();
    }

    /**
     * 获取已点的菜品数量
     */
    public int getnums() {
        // Sums counts, not entries: dishes with num 2 and 3 give 5, shown as "(5)". Every
        // GridDishAdapter construction calls this, so the counter refreshes whenever a list is
        // rebuilt.
        int count = 0;
        if (checkedDishes.size() > 0) {
            for (int i = 0; i < checkedDishes.size(); i++) {
                count += checkedDishes.get(i).getNum();
            }
        }
        selectNumsView.setText("(" + count + ")");
        return count;
    }
    // 提交菜品后处理
    protected int submitDishOrder(String rest_id, String user_id, String table_num, double orderTotal, double orderZero, double orderActual, String queue_num, int person_num, String customer_id) {
        // Sends a new order with the given amounts and returns Response.result_flag, also storing
        // it in resultFlag for MessageHandler; returns -1 when the response is null or when the
        // call or parsing throws.
        ApiService service = ApiService.getService();
        try {
            String ret = service.sendDishOrder(rest_id, user_id, table_num, orderTotal,orderZero,orderActual, person_num,queue_num,customer_id);
            Log.v("ret", ret);
            if (ret != null) {
                JSONObject obj = new JSONObject(ret);
                JSONObject responseObj = obj.getJSONObject("Response");
                resultFlag = responseObj.getInt("result_flag");
                return resultFlag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    // 修改菜品后处理
    protected int modifyDishOrder(String user_id, String order_id,String dishes, String remarks, double before_price, double price, double actual_price,  String customer_id, String updatetime,String rest_id) {
        // Same flow as submitDishOrder, but sends the modified dish string, before and after
        // prices, update time and restaurant for an existing order id.
        ApiService service= ApiService.getService();
        try {
            String ret = service.modDishOrder(user_id,order_id, dishes, remarks, before_price,price, actual_price, customer_id, updatetime, rest_id);
            Log.v("ret", ret);
            if (ret != null) {
                JSONObject obj = new JSONObject(ret);
                JSONObject responseObj = obj.getJSONObject("Response");
                resultFlag = responseObj.getInt("result_flag");
                return resultFlag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
    /**
     * 获取可以管理的餐厅Ids
     *
     * @param user_id
     */
    protected Message fetchRestIds(String user_id) {
        // A plain Message used as a pair: arg1 carries result_flag and obj carries the
        // comma-separated restIds. If anything throws, the fresh Message keeps arg1 0 and obj
        // null, which onCreate treats as no ids.
        Message msg = new Message();
        ApiService service = ApiService.getService();
        try {
            String ret = service.isRestManage(user_id);
            Log.v("ret", ret);
            if (ret != null) {
                JSONObject obj = new JSONObject(ret);
                JSONObject responseObj = obj.getJSONObject("Response");
                int result_flag = responseObj.getInt("result_flag");
                String restIds = responseObj.getString("restIds");
                msg.arg1 = result_flag;
                msg.obj = restIds;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * 加载账单的菜品信息
     */
    protected void loadOrderDishes(String orderId) {
        // Reset on each call; orderIdList collects each kept entry's id, and orderInfoList its
        // running segment count, type and creation time.
        orderInfoList = new ArrayList<Map<String, Object>>();
        orderIdList = new ArrayList<Map<String, Object>>();
        ApiService service = ApiService.getService();
        try {
            String ret = service.getDishesByOrderId(orderId);
            Log.v("ret", ret);
            if (ret != null) {
                JSONObject obj = new JSONObject(ret);
                JSONObject responseObj = obj.getJSONObject("Response");
                JSONArray dishesArray = responseObj.getJSONArray("can_dishesorder_list");
                for (int i = 0; i < dishesArray.length(); i++) {
                    Map<String, Object> orderDishesMap = new HashMap<String, Object>();
                    JSONObject resObj = dishesArray.getJSONObject(i);
                    currentOrderType=resObj.getString("order_type");
                    currentCreateTime=resObj.getString("create_time");
                    // Entries of order_type 3 are skipped entirely, so their dishes never reach
                    // orderDishes or the id lists.
                    if (currentOrderType.equals("3")) {
                        continue;
                    }
                    else{
                        // After the loop, currentOrderId holds the id of the last kept entry.
                        currentOrderId=resObj.getString("id");
                        // Prepends this entry's dishes to what earlier entries produced: entries A
                        // then B give "B;A;null".
                        orderDishes=resObj.getString("dishes")+";"+orderDishes;
                        Map<String, Object> idMap = new HashMap<String, Object>();
                        idMap.put("id", currentOrderId);
                        orderIdList.add(idMap);
                        // Counts segments of the accumulated string, including the trailing null
                        // segment: after one entry "1,2,...;3,1,..." this is 3.
                        orderDishesMap.put("num", orderDishes.split(";").length);
                        orderDishesMap.put("dishes_type", currentOrderType);
                        orderDishesMap.put("create_time", currentCreateTime);
                        orderInfoList.add(orderDishesMap);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops the loop but keeps what was already accumulated, so orderDishes
            // may hold only the entries read before the failure.
            e.printStackTrace();
        }
    }
    /**
     * 收集数量大于0的已选菜品
     */
    public void getNotConfirmedListViewData() {
        // Rebuilds checkedDishes in place from allDishes entries with a count above 0, so adapters
        // holding this list keep seeing the same object; when checkedDishes aliases
        // selectedDishes, that list is rebuilt too.
        if (checkedDishes.size() > 0) {
            checkedDishes.clear();
        }
        for (int i = 0; i < allDishes.size(); i++) {
            DishesBean tempDish = new DishesBean();
            DishesBean dish = allDishes.get(i);
            if (dish.getNum() > 0) {
                checkedDishes.add(dish);
            }
        }
    }
    /**
     * 刷新菜品列表
     */
    public void refreshData(DishesBean bean) {
        // Matches by name, first match only, in allDishes and then in filteredDishes. Order
        // matters: allDishes must hold the new bean before getNotConfirmedListViewData reads
        // counts from it, and the total is recomputed last from the rebuilt checkedDishes.
        for (int i = 0; i < allDishes.size(); i++) {
            if (allDishes.get(i).getName().equals(bean.getName())) {
                allDishes.set(i, bean);
                break;
            }
        }
        getNotConfirmedListViewData();
        for (int i = 0; i < filteredDishes.size(); i++) {
            if (filteredDishes.get(i).getName().equals(bean.getName())) {
                filteredDishes.set(i, bean);
                break;
            }
        }
        gridAdapter.notifyDataSetChanged();
        refreshTotalPriceandDeleteListView();
    }

    public void refreshLstConfirm() {


    }
    /**
     * 重新计算已选菜品总价
     */
    public void refreshTotalPriceandDeleteListView() {
        // Sums price times count over checkedDishes: 12.0 times 2 plus 8.5 times 1 gives 32.5.
        // Only totalPrice changes; no view is touched here.
        totalPrice = 0f;

        for (int i = 0; i < checkedDishes.size(); i++) {
            DishesBean dish = checkedDishes.get(i);
            totalPrice += dish.getPrice() * dish.getNum();
        }
    }

    /**
     * 分类项监听器
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Only the category list is handled; clicks from any other view fall through to
            // default.
            switch (parent.getId()) {
                case R.id.listview_left:
                    // Position 0, the all entry, gives -1; position n gives category value n-1.
                    currentCategory = position - 1;
                    GetGridViewData();
                    Map<String, Object> listItem = new HashMap<>();
                    // Marks only the clicked row as checked by editing the shared categoryItems
                    // maps, then notifies the adapter.
                    for (int i = 0; i < categoryItems.size(); i++) {
                        Map<String, Object> map = categoryItems.get(i);
                        if (i != position) {
                            map.put("item_check", false);
                        } else {
                            map.put("item_check", true);

                        }
                        categoryItems.set(i, map);
                    }
                    categoryAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 查询改变监听器
     */
    class SearchTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field rather than s; both hold the same text once the change is applied.
            String keyword = searchEditText.getText().toString().trim();
            if (keyword.length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.INVISIBLE);
            }
            filteredDishes.clear();
            // The DAO applies the keyword, currentCategory and restId and returns its own beans.
            // The loop below swaps in the allDishes bean whenever ids match and counts differ, so
            // selected counts stay visible and later refreshData edits reach the shared bean.
            filteredDishes.addAll(dishDao.getDishesByIdOrName(context,keyword, currentCategory,
                    Integer.parseInt(restId)));
            for (int i = 0; i < filteredDishes.size(); i++) {
                for (int j = 0; j < allDishes.size(); j++) {
                    if (filteredDishes.get(i).getId() == allDishes.get(j).getId()) {
                        if (filteredDishes.get(i).getNum() != allDishes.get(j)
                                .getNum()) {
                            filteredDishes.set(i, allDishes.get(j));
                        }
                    }
                }
            }
            // A new adapter is built over the search result; getnums refreshes the counter.
            gridAdapter = new GridDishAdapter(context, selectNumsView, getnums(), filteredDishes, 0,allDishes,checkedDishes);
            gridView.setAdapter(gridAdapter);
            gridAdapter.notifyDataSetChanged();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    }

    /**
     * 按钮点击监听器
     */
    class ButtonClickListener implements View.OnClickListener {
        final MenutAlterActivity activity = MenutAlterActivity.this;
        /**
         * Belongs to this listener instance; the offline branch adds the selected dishes' price
         * times count to it.
         */
        private double priceSum;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 清除搜索框
                case R.id.btn_clear_text:
                    searchEditText.setText("");
                    break;
                case R.id.donedish:  //点菜界面完成按钮
                    // Nothing is sent when no dish is selected.
                    if (checkedDishes.size() == 0) {
                        Toast.makeText(MenutAlterActivity.this, "您还未选!", Toast.LENGTH_LONG).show();
                    } else {
                        if (NetworkUtil.isNetworkAvailable(MenutAlterActivity.this)) {//联网提交
                            // Order type 3 starts PlaceOrderThread and every other type starts
                            // PayOrderThread, both given this listener; MessageHandler dismisses
                            // progressDialog in cases 0 and 3.
                            if (orderType.equals("3")) {//已预定加菜未点菜
                                progressDialog = new ProgressDialog(MenutAlterActivity.this);
                                progressDialog.setMessage("正在加菜..");
                                progressDialog.show();
                                new PlaceOrderThread(this).start();
                            } else {  //已点单加菜
                                progressDialog = new ProgressDialog(MenutAlterActivity.this);
                                progressDialog.setMessage("正在加菜..");
                                progressDialog.show();
                                new PayOrderThread(this).start();
                            }
                        } else {  //未联网，更新本地订单

                            // Offline: loads the local orders for this restaurant and order id
                            // that are not yet synced; an empty result ends with a failure toast.
                            List<CanDishesOrder> canDishesOrders = orderDao.getCanDishesOrderNotSyned(getApplicationContext(), Integer.parseInt(restId), orderId);
                            if (canDishesOrders.isEmpty()) {
                                Toast.makeText(MenutAlterActivity.this, "加菜失败", Toast.LENGTH_LONG).show();
                                break;
                            }
                            // Only the first unsynced local order for this order id is updated.
                            CanDishesOrder canDishesOrder = canDishesOrders.get(0);
                            String olddishes = canDishesOrder.getDishes();
                            // Builds "id,num" records joined by ';' with no trailing separator:
                            // dishes 5 times 2 and 7 times 1 give "5,2;7,1". checkedDishes is
                            // non-empty here, so the last-element read is valid.
                            dishesBuffer = new StringBuffer();
                            for (int i = 0; i < checkedDishes.size() - 1; i++) {
                                dishesBuffer.append(checkedDishes.get(i).getId()).append(",")
                                        .append(checkedDishes.get(i).getNum()).append(";");
                            }
                            dishesBuffer.append(checkedDishes.get(checkedDishes.size() - 1).getId()).append(",").append(checkedDishes.get(checkedDishes.size() - 1).getNum());
                            Log.v("disher", dishesBuffer.toString());

                            for (int i = 0; i < checkedDishes.size(); i++) {
                                priceSum += (double) checkedDishes.get(i).getPrice() * checkedDishes.get(i).getNum();
                            }
                            // The new records are appended to the stored dishes string after a
                            // ';'.
                            String dishes = olddishes + ";" + dishesBuffer.toString();
                            int pernum = 0;
                            float totle = canDishesOrder.getTotal_price();
                            // The new total is the stored total plus priceSum: 40.0 plus 32.5
                            // gives 72.5.
                            float totles = (float) (totle + priceSum);
                            pernum = canDishesOrder.getPerson_num();
                            // Average and pre-pay are the added amount divided by the stored
                            // person count: 32.5 over 2 people gives 16.25. Double division gives
                            // infinity rather than an exception when the count is 0.
                            double ac = priceSum / pernum;
                            canDishesOrder.setAvg_price((float) ac);
                            canDishesOrder.setPre_pay((float) ac);
                            canDishesOrder.setDishes(dishes);
                            canDishesOrder.setTotal_price(totles);
                            // Passes the old total totle and the new total totles as separate
                            // arguments with 0f between them, ac in both average slots, and the
                            // status twice; the DAO defines the meaning of each slot.
                            orderDao.updateDishesOrder(context, canDishesOrder.getId(),
                                    canDishesOrder.getUser_id(), canDishesOrder.getRes_id(),
                                    orderId,
                                    canDishesOrder.getDishes(),
                                    canDishesOrder.getRemarks(),
                                    pernum,
                                    totle,
                                    0f,
                                    totles,
                                    (float) ac,
                                    canDishesOrder.getUpdatetime(),
                                    canDishesOrder.getCreatetime(),
                                    (float) ac,
                                    Integer.parseInt(orderType),
                                    canDishesOrder.getStatus(),
                                    canDishesOrder.getStatus(),
                                    1);
                            // Opens OrderConfirm with order_id, rest_id and next=nexts, then
                            // closes this screen.
                            Intent intent = new Intent();
                            intent.putExtra("order_id", orderId);
                            intent.putExtra("rest_id", restId);
                            intent.putExtra("next", "nexts");
                            intent.setClass(MenutAlterActivity.this, OrderConfirm.class);//加菜去到下单确认页
                            startActivity(intent);
                            finish();
                        }
                    }
                    break;
                // 确定订单选择项
                case R.id.check_select:
                    // Shows only the selected dishes: every category row is unchecked and the list
                    // switches to checkedDishes.
                    checkSelectLayout.setBackgroundResource(R.color.bg_click);
                    Map<String, Object> checkItem = new HashMap<String, Object>();
                    for (int i = 0; i < categoryItems.size(); i++) {
                        Map<String, Object> map = categoryItems.get(i);
                        map.put("item_check", false);
                        categoryItems.set(i, map);
                    }
                    categoryAdapter.notifyDataSetChanged();
                    gridAdapter = new GridDishAdapter(context, selectNumsView, getnums(), checkedDishes, 0,allDishes,checkedDishes);
                    gridView.setAdapter(gridAdapter);
                    break;
                case R.id.btn_return:
                    // Result code 4 with an empty intent, matching onBackPressed.
                    Intent intent = new Intent();
                    setResult(4, intent);
                    finish();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Built by loadOrderDishes, one map per kept order entry.
     */
    List<Map<String, Object>> orderInfoList;
    List<Map<String, Object>> orderIdList;
    String currentOrderType;
    private String currentCreateTime;
    private int counter = 0;
    /**
     * Recreated on each offline submission before the dish records are appended.
     */
    StringBuffer dishesBuffer = new StringBuffer();
    CanDishesOrderDao orderDao = new CanDishesOrderDao();

    /**
     * Reads resultFlag, so the value must be set before a message arrives. Cases 0 and 3 also
     * dismiss progressDialog, which the done button creates.
     */
    @SuppressLint("HandlerLeak")
    class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // On success, posts a notice through ApiService and opens MenuidenMod with the
                // order details; an orderType of 3 is forwarded as 2, and other types send no
                // order_type extra.
                case 0:
                    progressDialog.dismiss();
                    if (resultFlag == 0) {
                        Toast.makeText(MenutAlterActivity.this, "加菜成功", Toast.LENGTH_LONG).show();
                        ApiService service = ApiService.getService();
                        try {
                            // A failed notice is only logged; navigation still happens.
                            service.addNotice(userId, restId, "加菜成功", "加菜成功" + restName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent();
                        intent.putExtra("order_id", orderId);
                        intent.putExtra("rest_id", restId);
                        // String concatenation turns a null tableNum or queueNum into the text
                        // null.
                        intent.putExtra("table_num", tableNum + "");
                        intent.putExtra("queue_num", queueNum + "");
                        intent.putExtra("customer_id", customerId);
                        intent.putExtra("rest_name", restName);
                        if(orderType.equals("3")) { //已预定加菜未点菜
                            intent.putExtra("order_type", "2");
                        }
                        intent.setClass(MenutAlterActivity.this, MenuidenMod.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(MenutAlterActivity.this, "加菜失败", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 1:
                    // Case 1 only closes the loading dialog when it is showing.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;
                case 3:
                    // Same as case 0, except that orderType is forwarded unchanged.
                    progressDialog.dismiss();
                    if (resultFlag == 0) {
                        Toast.makeText(MenutAlterActivity.this, "加菜成功", Toast.LENGTH_LONG).show();
                        ApiService service = ApiService.getService();
                        try {
                            service.addNotice(userId, restId, "加菜成功", "加菜成功" + restName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent();
                        intent.putExtra("order_id", orderId);
                        intent.putExtra("rest_id", restId);
                        intent.putExtra("table_num", tableNum + "");
                        intent.putExtra("queue_num", queueNum + "");
                        intent.putExtra("customer_id", customerId);
                        intent.putExtra("rest_name", restName);
                        intent.putExtra("order_type", orderType);
                        intent.setClass(MenutAlterActivity.this, MenuidenMod.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(MenutAlterActivity.this, "加菜失败", Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Created along with the activity, so it binds to the looper of the main thread, where the
     * activity is built.
     */
    Handler handler = new MessageHandler();
}
