/*
 * Shows a restaurant's dishes so that dishes can be ordered, and keeps the current order in step
 * with an XML file saved under the restaurant id. onCreate reads the ids from the Intent and loads
 * any saved order. It then binds the views, attaches the button and category listeners and starts
 * MenutipCategoryThread. loadDishes appends dishes from the local menu database to dishesOfType,
 * which is the list the adapter shows. Each onResume reads the saved order again, copies its
 * quantities onto matching dishList entries and builds a new MenuAdapter. Pull-to-load-more posts
 * a delayed MenutipFilterRunnable on the main-thread handler.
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

import java.io.File;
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
 * 点菜菜单页面
 *
 */
public class Menutip extends MyStandardActivity implements XListView.IXListViewListener {
    // 当前Activity
    public Activity activity = Menutip.this;
    // 所有菜品的集合
    List<BooK> dishList;
    // 点菜的菜品集合
    List<BooK> orderedDishes;
    //按钮 返回， 扫描，搜索,明细，结账。
    private Button backButton, barcodeButton, searchButton, doneButton;
    //列表，适配器，菜品大类选择
    XListView listView;
    /**
     * A new adapter is made in every onResume, so one held from earlier may no longer be the one
     * on the list.
     */
    MenuAdapter dishAdapter;
    ListView smallTypeList;
    DishTypeAdapter dishTypeAdapter;
    //搜索，消息处理
    String searchKey;
    private Handler handler;
    // selectCount
    TextView selectCountView;
    //库操作
    private MenuDbManager dbManager;
    // 页数
    int pageNum;
    //餐厅id,订单id
    String restId, orderId, userId;
    //全部标示和游标
    static int sequence = 0;
    int lastIndex = 0;
    //待加载和总数目
    int pendingCount = 0, totalCount = 0;
    //菜品集合，菜品类型集合
    List<BooK> dishesOfType = new ArrayList<BooK>();
    ArrayList<String> dishTypes = new ArrayList<String>();
    // 点菜结果的XML解析
    QueueXmlHelper xmlOrderParser = new QueueXmlHelper(activity);

    /****
     * 初始化视图
     */
    protected void initViews() {
        // initViews must run after setContentView, and before setListeners, which attaches to
        // these views.
        listView = (XListView) findViewById(R.id.lv);
        smallTypeList = (ListView) findViewById(R.id.restdish_smalltype);
        doneButton = (Button) findViewById(R.id.donedish);
        backButton = (Button) findViewById(R.id.btn_back);
        barcodeButton = (Button) findViewById(R.id.btn_barcode);
        searchButton = (Button) findViewById(R.id.btn_search);
        selectCountView = (TextView) findViewById(R.id.select_nums);
        //设置上拉加载，关闭下拉刷新
        listView.setPullLoadEnable(true);
        // Pull-to-refresh is off, so dragging the list only fires onLoadMore.
        listView.setPullRefreshEnable(false);
        // Registers this activity for the list's onLoadMore and onRefresh callbacks.
        listView.setXListViewListener(this);
    }
/****
 * 获取餐厅类型方法
 */
    protected void loadDishTypes(String restId) {
        ApiService api = ApiService.getService();
        try {
            String typeRet = api.getDishtypeById(restId);
            // The list is built again on each call, with "全部" first, so server types start at
            // index 1. For example, types A and B give ["全部","A","B"].
            dishTypes = new ArrayList<String>();
            dishTypes.add("全部");
            Log.v("ret", typeRet);
            if (typeRet != null) {
                JSONObject jObj = new JSONObject(typeRet);
                // A missing key throws JSONException. The catch below keeps whatever entries were
                // added before it.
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
            // Failures are only printed and are not passed on, so callers cannot tell an empty
            // type list from an error.
            e.printStackTrace();
        }
    }
    /****
     * 初始化消息处理
     */
    protected void initHandler() {
        // Made during onCreate on the main thread, so runnables posted to it run on the main
        // thread.
        this.handler = new Handler();
    }
    /****
     * 初始化listener
     */
    protected void setListeners() {
        // Each listener gets this activity so it can read and change the fields above.
        doneButton.setOnClickListener(new MenutipCheckoutListener(this));
        smallTypeList.setOnItemClickListener(new MenutipCategoryClickListener(this));
        backButton.setOnClickListener(new MenutipBackListener(this));
        barcodeButton.setOnClickListener(new MenutipScanListener(this));
        searchButton.setOnClickListener(new MenutipSearchListener(this));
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

        // The loading dialog opens before any data is loaded.
        ServiceDialogHelper.openDialog(this, "正在加载，请稍后...");
        dbManager = MenuDbManager.DBManagerInstance(this);
        Intent intent = getIntent();
        // restId names the XML file of the saved order for this restaurant.
        restId = intent.getStringExtra("rest_id");
        orderId = intent.getStringExtra("order_id");
        userId = intent.getStringExtra("user_id");

        // 餐厅菜品
        dishList = new ArrayList<BooK>();
        // 获取点菜结果
        File file = new File("/data/data/" + activity.getPackageName() + "/files/" + restId + ".xml");
        System.out.println(file.getPath() + "======file");
        // If parsing throws, orderedDishes stays null here. onResume, which follows onCreate,
        // reads the file again.
        if (file.exists() == true) {
            try {
                orderedDishes = xmlOrderParser.pullParseXml(restId);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            orderedDishes = new ArrayList<BooK>();
        }

        // initExtra is an empty hook that runs before the views are bound.
        initExtra();
        initViews();
        initHandler();
        setListeners();

        // Started only after the views, handler and listeners are in place.
        new MenutipCategoryThread(this).start();
        searchKey = "";


    }
    /*************************多线程方法*****************************/
    // 消息处理
    Handler refreshHandler = new MenutipHandler(this);

    //获取菜品，并且筛选的方法
    final void loadDishes(int type, String keySearch) {
        List<BooK> allDishes = new ArrayList<BooK>();
        // Results are appended, not swapped in, so a caller that wants a fresh list must clear
        // dishesOfType first. For example, 3 held plus 5 returned gives 8.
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
        // Load-more work runs 700 ms later on the main thread.
        handler.postDelayed(new MenutipFilterRunnable(this), 700);
    }
    // 下拉刷新最新的菜品
    @Override
    public void onRefresh() {
        handler.postDelayed(new MenutipRefreshRunnable(this), 500);
    }
    //停止加载更多
    final void stopListLoading() {
        // Ends both the refresh and the load-more indicators, whichever one is active.
        listView.stopRefresh();
        listView.stopLoadMore();
    }
    /***
     * 刷新选择的菜品
     */
    final int refreshSelectedCount() {
        // Sums the num of each ordered dish. For example, nums 2 and 3 show "(5)" and return 5.
        int ordered_num = 0;
        if (orderedDishes.size() > 0) {
            for (int i1 = 0; i1 < orderedDishes.size(); i1++) {
                ordered_num += orderedDishes.get(i1).getNum();
            }
        }
        selectCountView.setText("(" + ordered_num + ")");
        return ordered_num;
    }
    /*********************重写方法*************************/
    /**
     * 重新启动方法
     */
    @Override
    protected void onRestart()
    {
        // Hands off to onResume, which reloads the saved order and rebuilds the adapter.
        onResume();
    }

    /**
     * on resume
     */
    @Override
    protected void onResume() {
        //从XML读取点菜信息
        File file = new File("/data/data/" + activity.getPackageName() + "/files/" + restId  + ".xml");
        // The file is read again on each resume, so changes written to it while this screen was
        // hidden are picked up.
        if (file.exists() == true) {
            // Reset before parsing, so a failed parse leaves an empty list instead of null or
            // stale entries.
            orderedDishes = new ArrayList<BooK>();
            try {
                orderedDishes = xmlOrderParser.pullParseXml(restId);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            orderedDishes = new ArrayList<BooK>();
        }
        //菜单菜品合并列表
        if (orderedDishes != null && orderedDishes.size() != 0) {
            for (int i1 = 0; i1 < orderedDishes.size(); i1++) {
                for (int i2 = 0; i2 < dishList.size(); i2++) {
                    if (orderedDishes.get(i1).getId() == dishList.get(i2).getId()) {
                        dishList.get(i2).setNum(orderedDishes.get(i1).getNum());
                    }
                }
            }
        }
        //设置菜品适配器
        dishAdapter = new MenuAdapter(activity, dishesOfType, orderedDishes, selectCountView, refreshSelectedCount());
        listView.setAdapter(dishAdapter);
        super.onResume();
    }
}
