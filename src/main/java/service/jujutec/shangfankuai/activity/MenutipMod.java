/*
 * Shows the dish menu for changing an existing order, which is loaded once from XML under the
 * order id. onCreate reads the ids, parses the saved order, binds the views and listeners and
 * starts MenutipModCategoryThread. loadDishes appends matching dishes from the local menu database
 * to dishesOfType. onResume does not read the file again; it only swaps a null order for an empty
 * list, copies quantities onto dishList and builds the adapter. Pull-to-load-more and refresh post
 * delayed runnables on a main-thread handler.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.DishTypeAdapter;
import service.jujutec.shangfankuai.adapter.MenuAdapter;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.bean.BooK;
import service.jujutec.shangfankuai.database.MenuDbManager;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.service.ApiService;

/****
 * 菜单修改页面
 *
 */
public class MenutipMod extends MyStandardActivity implements XListView.IXListViewListener {
    // 当前Activity
    public Activity activity = MenutipMod.this;
    // 所有菜品的集合
    List<BooK> dishList;
    // 点菜的菜品集合
    List<BooK> orderedDishes;
    //按钮 返回， 扫描，搜索,明细，结账。
    private Button backButton, barcodeButton, searchButton, doneButton;
    //列表，适配器，菜品大类选择
    XListView listView;
    /**
     * A new adapter is made in every onResume.
     */
    MenuAdapter dishAdapter;
    ListView smallTypeList;
    DishTypeAdapter dishTypeAdapter;
    //搜索，消息处理
    String searchKey;
    /**
     * Made on the main thread in initHandler, so delayed runnables run on the main thread.
     */
    private Handler handler;
    // selectCount
    TextView selectCountView;
    //库操作
    private MenuDbManager dbManager;
    // 页数
    int pageNum;
    //餐厅id,订单id
    String restId, orderId;
    //全部标示和游标
    static int sequence = 0;
    int lastIndex = 0;
    //待加载和总数目
    int pendingCount = 0, totalCount = 0;
    //下单选择的总数
    private int selectTotal = 0;
    //菜品集合，菜品类型集合
    List<BooK> dishesOfType = new ArrayList<BooK>();
    /**
     * loadDishTypes replaces this list, with "全部" always at index 0.
     */
    ArrayList<String> dishTypes = new ArrayList<String>();
    // 点菜结果的XML解析
    QueueXmlHelper xmlOrderParser = new QueueXmlHelper(activity);

    /****
     * 初始化视图
     */
    protected void initViews() {
        // Must run after setContentView and before setListeners.
        listView = (XListView) findViewById(R.id.lv);
        smallTypeList = (ListView) findViewById(R.id.restdish_smalltype);
        doneButton = (Button) findViewById(R.id.donedish);
        backButton = (Button) findViewById(R.id.btn_back);
        barcodeButton = (Button) findViewById(R.id.btn_barcode);
        searchButton = (Button) findViewById(R.id.btn_search);
        selectCountView = (TextView) findViewById(R.id.select_nums);
        //设置上拉加载
        listView.setPullLoadEnable(true);
        // Pull-to-refresh is not turned off here, so both onRefresh and onLoadMore can fire.
        listView.setXListViewListener(this);
    }
    /****
     * 获取餐厅类型方法
     */
    protected void loadDishTypes(String restId) {
        ApiService api = ApiService.getService();
        try {
            String typeRet = api.getDishtypeById(restId);
            // Built again on each call. For example, a reply with types A and B gives
            // ["全部","A","B"].
            dishTypes = new ArrayList<String>();
            dishTypes.add("全部");
            Log.v("ret", typeRet);
            if (typeRet != null) {
                JSONObject jObj = new JSONObject(typeRet);
                JSONObject responseJSON = jObj.getJSONObject("Response");
                JSONArray dishesType = responseJSON
                        .getJSONArray("dishes_type_list");

                for (int i = 0; i < dishesType.length(); i++) {

                    JSONObject jsob = dishesType.getJSONObject(i);
                    String dishType = jsob.getString("dish_type");
                    dishTypes.add(dishType);
                }
            }

        } catch (Exception e) {
            // Errors are only printed, so dishTypes may hold only the entries added before the
            // failure.
            e.printStackTrace();
        }
    }
    /****
     * 初始化消息处理
     */
    protected void initHandler() {
        this.handler = new Handler();
    }
    /****
     * 初始化listener
     */
    protected void setListeners() {
        // Each listener gets this activity to work on its fields.
        doneButton.setOnClickListener(new MenutipModCheckoutListener(this));
        smallTypeList.setOnItemClickListener(new MenutipModCategoryClickListener(this));
        backButton.setOnClickListener(new MenutipModBackListener(this));
        barcodeButton.setOnClickListener(new MenutipModScanListener(this));
        searchButton.setOnClickListener(new MenutipModSearchListener(this));
    }
    /****
     * 初始化额外设置方法
     */
    protected void initExtra () {
    }
    /****
     * 在创建方法
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_all);
        AppManager.getAppManager().addActivity(this);
        // The database manager is ready before the views and the category thread.
        dbManager = MenuDbManager.DBManagerInstance(this);
        ServiceDialogHelper.openDialog(this,"正在加载，请稍后...");

        Intent intent = getIntent();
        restId = intent.getStringExtra("rest_id");

        // orderId, not restId, keys the saved order this screen edits.
        orderId = intent.getStringExtra("order_id");

        // 餐厅菜品
        dishList = new ArrayList<BooK>();
        // 获取点菜结果
        try {
            // The key is orderId plus "_", so order 123 reads key "123_". There is no existence
            // check; on failure orderedDishes stays null until onResume replaces it.
            orderedDishes = xmlOrderParser.pullParseXml(orderId+"_");
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // initExtra is an empty hook that runs before the views are bound.
        initExtra();
        initViews();
        initHandler();
        setListeners();
        //设置菜品类型名称
        new MenutipModCategoryThread(this).start();

        // Set after the category thread has already started.
        searchKey = "";
        //设置菜单选项卡
        smallTypeList.setSelection(0);
    }
    /*************************多线程方法*****************************/
    // 消息处理
    Handler refreshHandler = new MenutipMessageHandler(this);

    //获取菜品，并且筛选的方法
    final void loadDishes(int type, String keySearch) {
        List<BooK> allDishes = new ArrayList<BooK>();
        // Appends to dishesOfType without clearing it. For example, 4 held plus 2 found gives 6.
        List<BooK> dishlTemp = dbManager.selectDish(type, keySearch);
        if (dishlTemp != null && dishlTemp.size() > 0) {
            for (int i1 = 0; i1 < dishlTemp.size(); i1++) {
                dishesOfType.add(dishlTemp.get(i1));
            }
        }
    }
    // 上拉加载更多
    @Override
    public void onLoadMore() {
        // Load-more runs 2000 ms later.
        handler.postDelayed(new MenutipModFilterRunnable(this), 2000);
    }
    // 下拉刷新最新的菜品
    @Override
    public void onRefresh() {
        // Refresh runs 1500 ms later.
        handler.postDelayed(new MenutipModRefreshRunnable(this), 1500);
    }
    //停止加载更多
    final void stopListLoading() {
        // Ends both indicators, whichever one is active.
        listView.stopRefresh();
        listView.stopLoadMore();
    }
    /***
     * 刷新选择的菜品
     */
    final int refreshSelectedCount() {
        // Keeps selectTotal equal to the current sum. For example, nums 1, 1 and 2 give "(4)".
        selectTotal = 0;
        if (orderedDishes.size() > 0) {
            for (int i = 0; i < orderedDishes.size(); i++) {
                selectTotal += orderedDishes.get(i).getNum();
            }
        } else {
            selectTotal = 0;
        }
        // 时时更新已经点的份数
        selectCountView.setText("(" + selectTotal + ")");
        return selectTotal;
    }
    /*********************重写方法*************************/
    /**
     * 重新启动方法
     */
    @Override
    protected void onRestart()
    {
        // Hands off to onResume, which here merges quantities and rebuilds the adapter without
        // reading the file again.
        onResume();
    }
    /**
     * on resume
     */
    @Override
    protected void onResume() {

        // Covers a failed parse in onCreate, so that refreshSelectedCount and the adapter receive
        // a list.
        if (orderedDishes == null) {
            orderedDishes = new ArrayList<BooK>();
        }
        //菜单菜品合并列表
        if (orderedDishes != null && orderedDishes.size() != 0) {
            for (int i1 = 0; i1 < orderedDishes.size(); i1++) {
                for (int i2 = 0; i2 < dishList.size(); i2++) {
                    // Copies each ordered quantity onto the dishList entry with the same id; other
                    // entries keep their num.
                    if (orderedDishes.get(i1).getId() == dishList.get(i2).getId()) {
                        dishList.get(i2).setNum(orderedDishes.get(i1).getNum());
                    }
                }
            }
        }
        //设置菜品适配器
        dishAdapter = new MenuAdapter(activity, dishesOfType, orderedDishes, selectCountView, refreshSelectedCount());
        // The list shows dishesOfType, with orderedDishes passed to the adapter for the counts.
        listView.setAdapter(dishAdapter);
        super.onResume();
    }
}
