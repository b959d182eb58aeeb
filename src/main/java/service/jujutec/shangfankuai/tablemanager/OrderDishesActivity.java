/*
 * An Android ordering screen where a waiter picks dish quantities from a category list on the left
 * and a dish list on the right, with a running total of selected items. onCreate resolves the user
 * and restaurant ids from shared preferences, builds the category rows, and starts LoadDishesTask
 * on a new thread; MessageHandler then reacts to numbered messages, binding the adapters for
 * GETALL and opening the confirmation screen after message 10. Selected counts live on DishesBean
 * objects that dishesList, gridViewList and refreshLstDish share by reference, so a count changed
 * through one list shows in the others. The done button passes every dish with a positive count to
 * NextOrderDishesActivity. The network helpers call ApiService directly, read result_flag from a
 * "Response" object, and return -1 when there is no response or parsing fails.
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
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.OrderConfirm;
import service.jujutec.shangfankuai.adapter.CategoryAdapter;
import service.jujutec.shangfankuai.adapter.DishMenuAdapter;
import service.jujutec.shangfankuai.base.AppConfig;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.daobean.CanOrder2;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.dao.CanOrderDao;
import service.jujutec.shangfankuai.dao.DishTypeDao;
import service.jujutec.shangfankuai.dao.DishesDao;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

/**
 * Implements OnDishNumChangedListener so that each quantity change reported by DishMenuAdapter
 * re-counts the per-category totals in the left list.
 */
public class OrderDishesActivity extends Activity implements Serializable, DishMenuAdapter.OnDishNumChangedListener {
    private static final String TAG = "OrderDishesActivity";
    /**
     * Matches case 1 in MessageHandler, which closes the service dialog and calls resetAll; GETALL
     * matches the case that binds the adapters.
     */
    private static final int FINISH = 1;
    private static final int GETALL = 2;
    private static final long serialVersionUID = 1L;
    /**
     * Set to the newest created instance in onCreate, so it refers to whichever of these screens
     * was created last.
     */
    public static OrderDishesActivity instance = null;
    /*
     * 判断是否增删改的依据
     * 0为初始状态
     * 1时为添加
     * 2时为修改、退菜
     */
    private int flag = 0;
    /**
     * Starts as "0" and is replaced by the "old_price" extra only when "isadd" is non-empty, in
     * onCreate and in onRestart; it is forwarded unchanged to NextOrderDishesActivity.
     */
    private String old_price = "0";
    Context context;
    String rest_id;
    DishesDao dishesdao = new DishesDao();
    private DishTypeDao dishtypesdao = new DishTypeDao();
    /**
     * Catalogue loaded from DishesDao by initGridViewData; resetAll zeroes every count in it, and
     * getNotConfirmedListViewData builds LstRightMenu from its positive counts.
     */
    public List<DishesBean> lstDish = new ArrayList<DishesBean>();
    /**
     * Source of truth for selected counts: setAdapterforViews fills it with the same bean objects
     * shown in the grid, and the totals, category counts and done button all read from it.
     */
    public List<DishesBean> refreshLstDish = new ArrayList<DishesBean>();
    /**
     * Holds only dishes with a count above zero; it is rebuilt before use and sent as the
     * "finaldish" extra.
     */
    public List<DishesBean> LstRightMenu = new ArrayList<DishesBean>();
    public List<DishesBean> confirmListDishes = new ArrayList<DishesBean>();
    public List<DishesBean> deleteListDishes = new ArrayList<DishesBean>();
    private List<DishesBean> preListDishes = new ArrayList<DishesBean>();
    /**
     * Selected category row minus one: -1 means row 0 ("全部", all dishes), otherwise the filter
     * text is mLeftArrayList.get(leftType + 1). Clicking row 3 sets leftType to 2, and the filter
     * reads item_text from row 3.
     */
    private int leftType = -1;
    private PopupWindow popWindow = null;
    private List<String> dishtypes = new ArrayList<String>();
    /**
     * 左边类别列表
     */
    private ListView listview_left;
    /**
     * One map per category row with keys "item_text" (category name), "item_check" (selected flag)
     * and "item_num" (selected count), shared with CategoryAdapter.
     */
    private List<Map<String, Object>> mLeftArrayList;
    /**
     * Full dish catalogue used by every filter; filtered views add references to these beans
     * rather than copies.
     */
    List<DishesBean> dishesList = new ArrayList<DishesBean>();
    /**
     * Backing list of the dish adapter; filters clear and refill this same list object, so the
     * bound adapter only needs notifyDataSetChanged.
     */
    private List<DishesBean> gridViewList = new ArrayList<DishesBean>();
    private SharedPreferences sharedata;
    private String userid;
    private String ordertype;//为0时是点菜，否则为加菜
    private String isadd;//区分是点菜还是加菜
    private EditText dish_search;
    private Button btn_clear_text;
    private ListView gridview;
    private DishMenuAdapter gridadapter;
    private CategoryAdapter leftAdapter;
    private ProgressDialog mydialog;
    /**
     * Written by doSendDishOrder and doModDishOrder; handler case 10 treats 0 as success and any
     * other value as failure.
     */
    private int resultflag;
    private int person_num;
    private String whereFrom;
    private CanOrderDao canorderdao = new CanOrderDao();
    private String restaurant_name;
    /*
     * 记录已选择菜品数量的控件
     */
    private TextView selectNum;
    private LinearLayout checkSelect;
    private Button btn_all;
    private Button searchBtn;
    private String order_id;
    private int table_num;
    private String disheselect;
    private String dishes_order_type;//历史菜品单的order_type,为3的不计入已点菜品
    //保存每种菜品类型的已选数量
    HashMap<String, Integer> mDishNumberMap;

    @Override
    public void onDishNumChanged(DishesBean dish) {
        // The dish argument is only passed along; getDishNumByType recounts from refreshLstDish as
        // a whole.
        getDishNumByType(dish);
        leftAdapter.notifyDataSetChanged();
    }

    /**
     * Created during field initialisation of the activity, so it runs on the thread that built the
     * activity and may touch views directly.
     */
    @SuppressLint("HandlerLeak")
    class MessageHandler extends Handler {
        final OrderDishesActivity orderDishesActivity = OrderDishesActivity.this;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Parses the history string collected by doGetDishesByOrderId, so that call
                    // has to finish before message 0 is sent.
                    preListDishes = getDishes(disheselect);
                    break;
                case 1:
                    ServiceDialogHelper.closeDialog();
                    resetAll();
                    break;
                // 往gridview适配器添加列表
                case GETALL:
                    setAdapterforViews();
                    // Simulates a click on row 0 so LeftItemClickListener sets leftType to -1,
                    // marks the "全部" row as checked and shows every dish.
                    listview_left.performItemClick(null, 0, 0);
                    break;
                case 9:
                    new OrderDishesDelayThread(this).start();
                    break;
                case 10:
                    // Case 10 parses ordertype as an integer: 0 gives the ordering toasts,
                    // anything else gives the adding toasts. ordertype is only assigned in table
                    // mode in onCreate, so a null or non-numeric value throws
                    // NumberFormatException here.
                    mydialog.dismiss();
                    if (resultflag == 0) {
                        if (Integer.parseInt(ordertype) == 0) {
                            ToastUtil.makeShortText(OrderDishesActivity.this, "点菜成功");
                        } else {
                            ToastUtil.makeShortText(OrderDishesActivity.this, "加菜成功");
                        }
                    } else {
                        if (Integer.parseInt(ordertype) == 0) {
                            ToastUtil.makeShortText(OrderDishesActivity.this, "点菜失败");
                        } else {
                            ToastUtil.makeShortText(OrderDishesActivity.this, "加菜失败");
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("rest_id", rest_id);
                    intent.setClass(OrderDishesActivity.this, OrderConfirm.class);
                    // Clears the shared table number before switching to OrderConfirm with the
                    // order and restaurant ids, then closes this screen.
                    application.tableNum = "";
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    }

    Handler handler = new MessageHandler();

    /**
     * Has to run after setContentView, because findViewById returns null before the layout is
     * inflated.
     */
    private void InitViewsID() {
        btn_clear_text = (Button) findViewById(R.id.btn_clear_text);
        dish_search = (EditText) findViewById(R.id.dish_search);
        gridview = (ListView) findViewById(R.id.gridview);
        listview_left = (ListView) this.findViewById(R.id.listview_left);
        selectNum = (TextView) this.findViewById(R.id.select_nums);
        checkSelect = (LinearLayout) this.findViewById(R.id.check_select);
        btn_all = (Button) this.findViewById(R.id.donedish);
        searchBtn = (Button) this.findViewById(R.id.btn_search_text);
    }

    @SuppressLint("SimpleDateFormat")
    private void addCanOrder_OffLine() {
        table_num = 0;
        // The same timestamp string serves as both the creation time and the update time of the
        // local row.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        int last_id = canorderdao.addOrder(context, "-1", Integer.parseInt(rest_id),
                Integer.parseInt(userid), now, now, person_num, "0", table_num, "",
                "快点服务员" + userid, "", 1, 1, now, now, 0, 0, 0, 0, restaurant_name);
        AppConfig.isOffline = true;
        if (AppConfig.canOrder == null) {
            AppConfig.canOrder = new CanOrder2();
        }
        AppConfig.canOrder.setOrder_id("-1");
        AppConfig.canOrder.setLid(last_id);
        AppConfig.canOrder.setOrder_type("1");
        Intent intent = new Intent(context, OrderDishesActivity.class);
        intent.putExtra("table_num", table_num);
        intent.putExtra("person_num", person_num);
        getParent().startActivityForResult(intent, 4);
    }

    /**
     * 按菜品类型统计refreshLstDish中已选菜品的数量，并更新到左边类别列表
     *
     * @param dis
     */
    private void getDishNumByType(DishesBean dis) {
        for (int i = 0; i < dishtypes.size(); i++) {
            mDishNumberMap.put(dishtypes.get(i), 0);
        }

        for (int j = 0; j < refreshLstDish.size(); j++) {
            DishesBean temp = refreshLstDish.get(j);
            if (!TextUtils.isEmpty(temp.getDish_btype())
                    && !"0".equals(temp.getDish_btype())
                    && mDishNumberMap.get(temp.getDish_btype()) != null) {
                mDishNumberMap.put(temp.getDish_btype(), mDishNumberMap.get(temp.getDish_btype()) + temp.getNum());
            }
        }

        for (int i = 0; i < mLeftArrayList.size(); i++) {
            // Row names and map keys both come from dishtypes, so each lookup finds a value.
            mLeftArrayList.get(i).put("item_num", mDishNumberMap.get(mLeftArrayList.get(i).get("item_text")));
            mLeftArrayList.set(i, mLeftArrayList.get(i));
        }
    }

    /**
     * 读取之前已点的列表
     */
    private List<DishesBean> getDishes(String disheselect) {
        List<DishesBean> dishesList = new ArrayList<DishesBean>();
        // 历史订单中的历史菜品，因为分了几条string，所以要解析并作为参数自己生成dishesbeann
        String dish = disheselect;

        if (dish != null) {
            String[] dishes = dish.split(";");
            for (int i = 0; i < dishes.length; i++) {
                String[] dishess = dishes[i].split(",");
                DishesBean disheslist = new DishesBean();
                if (dishess.length >= 6) {
                    disheslist.setId(Integer.parseInt(dishess[0]));
                    disheslist.setNum(Integer.parseInt(dishess[1]));
                    disheslist.setName(dishess[2]);
                    disheslist.setPrice(Float.parseFloat(dishess[3]));
                    disheslist.setRes_id(Integer.parseInt(rest_id));
                    disheslist.setDish_icon("");// 菜图片的url
                    dishesList.add(disheslist);
                }
            }
        }
        return dishesList;
    }

    /**
     * 按餐厅取出当前餐厅号下的所有菜品分类
     */
    private void initDishTypes() {
        dishtypes.clear();
        dishtypes.add("全部");
        dishtypes.addAll(dishtypesdao.getAll(context, Integer.parseInt(rest_id)));
        mLeftArrayList = new ArrayList<>();
        mDishNumberMap = new HashMap<>();
        for (int i = 0; i < dishtypes.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("item_text", dishtypes.get(i));
            if (i == 0) {
                map.put("item_check", true);
            } else {
                map.put("item_check", false);
            }
            map.put("item_num", 0);
            mLeftArrayList.add(map);
        }
    }

    private void resetAll() {
        // The toast depends on flag: 0 means an order was placed, 1 means dishes were added, and
        // any other value means dishes were returned.
        if (flag == 0) {
            Toast.makeText(getApplicationContext(), "下单成功", Toast.LENGTH_LONG).show();
        } else if (flag == 1) {
            Toast.makeText(getApplicationContext(), "加菜成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getApplicationContext(), "退菜成功", Toast.LENGTH_LONG).show();
        }

        // Runs only when something was selected: it zeroes every bean in lstDish, rebuilds
        // LstRightMenu (which is empty once every count is 0), and refreshes the dish list for the
        // current category.
        if (LstRightMenu.size() > 0) {
            if (LstRightMenu.size() > 0)
                LstRightMenu.clear();
            for (int k = 0; k < lstDish.size(); k++) {
                DishesBean temp = lstDish.get(k);
                temp.setNum(0);
                lstDish.set(k, temp);
            }
            getNotConfirmedListViewData();
            GetGridViewData();
        }

        // 清空所有已删除列表
        if (deleteListDishes.size() > 0) {
            deleteListDishes.clear();
        }
    }

    /**
     * Converts the clicked row into leftType (row 0 gives -1), re-filters the dish list, and
     * leaves "item_check" true on the clicked row only.
     */
    class LeftItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
                // 点击类别
                case R.id.listview_left:
                    leftType = position - 1;
                    GetGridViewData();
                    HashMap<String, Integer> ltemMap = new HashMap<>();
                    for (int i = 0; i < mLeftArrayList.size(); i++) {
                        Map<String, Object> map = mLeftArrayList.get(i);
                        if (i != position) {
                            map.put("item_check", false);
                        } else {
                            map.put("item_check", true);
                        }
                        mLeftArrayList.set(i, map);
                    }
                    leftAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Binds the category adapter and fills both gridViewList and refreshLstDish with the same
     * beans from dishesList for the current category. With leftType at -1, as on first load,
     * refreshLstDish holds every dish, so later category switches through GetGridViewData keep the
     * counts of dishes in other categories.
     */
    private void setAdapterforViews() {
        leftAdapter = new CategoryAdapter(context, mLeftArrayList, checkSelect);
        listview_left.setAdapter(leftAdapter);
        listview_left.setOnItemClickListener(new LeftItemClickListener());

        gridViewList.clear();
        refreshLstDish.clear();
        for (int j = 0; j < dishesList.size(); j++) {
            DishesBean leftlist = new DishesBean();
            leftlist = dishesList.get(j);
            if (leftType == -1) {
                gridViewList.add(leftlist);
                refreshLstDish.add(leftlist);
            } else if (leftlist.getDish_btype().equals(mLeftArrayList.get(leftType + 1).get("item_text"))) {
                gridViewList.add(leftlist);
                refreshLstDish.add(leftlist);
            }
        }
        gridadapter = new DishMenuAdapter(context, gridViewList);
        gridadapter.setOnDishNumChangedListener(this);
        gridview.setAdapter(gridadapter);
    }

    /**
     * 按当前选中的类别刷新Gridview数据
     */
    public void GetGridViewData() {
        gridViewList.clear();
        for (int i = 0; i < dishesList.size(); i++) {
            DishesBean temp = new DishesBean();
            temp = dishesList.get(i);
            //判断gridview中选中了哪个分类
            if (leftType == -1) {
                gridViewList.add(temp);
            } else {
                if (temp.getDish_btype().equals(mLeftArrayList.get(leftType + 1).get("item_text"))) {
                    gridViewList.add(temp);
                }
            }
        }
        //将已点的菜品，使用引用类型的特性，替换gridView中对应的菜品，实现同步数据
        for (int i = 0; i < refreshLstDish.size(); i++) {
            for (int j = 0; j < gridViewList.size(); j++) {
                if (gridViewList.get(j).getId() == refreshLstDish.get(i).getId() && gridViewList.get(j).getNum() != refreshLstDish.get(i).getNum()) {
                    gridViewList.set(j, refreshLstDish.get(i));
                }
            }
        }
        refreshLeftSelect();
        gridadapter.notifyDataSetChanged();
    }

    /**
     * Shows only dishes with a count above zero, in the order they appear in refreshLstDish, and
     * re-attaches the adapter so the list starts again from the top.
     */
    public void GetSelectGridViewData() {
        if (gridViewList.size() > 0) {
            gridViewList.clear();
        }
        if (refreshLstDish.size() > 0) {
            for (int i = 0; i < refreshLstDish.size(); i++) {
                if (refreshLstDish.get(i).getNum() > 0) {
                    gridViewList.add(refreshLstDish.get(i));
                }
            }
        }
        for (int i = 0; i < refreshLstDish.size(); i++) {
            for (int j = 0; j < gridViewList.size(); j++) {
                if (gridViewList.get(j).getId() == refreshLstDish.get(i).getId() && gridViewList.get(j).getNum() != refreshLstDish.get(i).getNum()) {
                    gridViewList.set(j, refreshLstDish.get(i));
                }
            }
        }
        gridview.setAdapter(gridadapter);
        gridadapter.notifyDataSetChanged();
    }

    /**
     * 增加一桌菜
     */
    @SuppressLint("SimpleDateFormat")
    int addCanOrder() {
        // This local flag only records whether the server path succeeded; it hides the field of
        // the same name, which keeps its value.
        int flag = 0;
        int new_id = 0;
        try {
            table_num = 0;
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

            String response = ApiService.getService().sendPreOrder(Integer.parseInt(userid),
                    Integer.parseInt(rest_id), String.valueOf(now),
                    person_num, "0", "", "快点服务员" + userid, "", 1, 1, table_num);
            if (null != response) {
                // result_flag is read as a String here, and only "0" counts as success.
                String result = (String) OrderDataParser.getResponseFlagandMessage(response).get("result_flag");
                if (result.equals("0")) {
                    new_id = OrderDataParser.getNewlyInsertId(response);
                    Log.v("OrderDishesActivity", "-->>id=" + new_id);
                    if (AppConfig.canOrder == null) {
                        AppConfig.canOrder = new CanOrder2();
                    }
                    AppConfig.canOrder.setOrder_id(String.valueOf(new_id));
                    AppConfig.canOrder.setOrder_type("1");

                    canorderdao.addOrder(context, String.valueOf(new_id),
                            Integer.parseInt(rest_id), Integer.parseInt(userid), now, now,
                            person_num, "0", table_num, "", "服务员" + userid, "", 1, 1,
                            now, now, 0, 0, 0, 1, restaurant_name);
                    flag = 1;
                }
            }
            if (flag == 0) {
                int last_id = canorderdao.addOrder(context, "-1", Integer.parseInt(rest_id),
                        Integer.parseInt(userid), now, now, person_num, "0", table_num, "", "服务员" + userid, "",
                        1, 1, now, now, 0, 0, 0, 0, restaurant_name);
                AppConfig.isOffline = true;
                if (AppConfig.canOrder == null) {
                    AppConfig.canOrder = new CanOrder2();
                }
                AppConfig.canOrder.setOrder_id("-1");
                AppConfig.canOrder.setLid(last_id);
                AppConfig.canOrder.setOrder_type("1");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new_id;
    }

    /**
     * 按当前选中的类别刷新Gridview数据（不刷新已选数量）
     */
    public void getDisheTypeList() {
        gridViewList.clear();
        for (int i = 0; i < dishesList.size(); i++) {
            DishesBean temp = new DishesBean();
            temp = dishesList.get(i);
            if (leftType == -1) {
                gridViewList.add(temp);
            } else {
                if (temp.getDish_btype().equals(mLeftArrayList.get(leftType + 1).get("item_text"))) {
                    gridViewList.add(temp);
                }
            }
        }
        for (int i = 0; i < refreshLstDish.size(); i++) {
            for (int j = 0; j < gridViewList.size(); j++) {
                if (gridViewList.get(j).getId() == refreshLstDish.get(i).getId() && gridViewList.get(j).getNum() != refreshLstDish.get(i).getNum()) {
                    gridViewList.set(j, refreshLstDish.get(i));
                }
            }
        }
        gridadapter.notifyDataSetChanged();
    }

    /**
     * 给ListView下菜准备的数据
     */
    public void getNotConfirmedListViewData() {
        if (LstRightMenu.size() > 0) {
            LstRightMenu.clear();
        }
        for (int i = 0; i < lstDish.size(); i++) {
            DishesBean temp = new DishesBean();
            temp = lstDish.get(i);
            if (temp.getNum() > 0) {
                LstRightMenu.add(temp);
            }
        }
    }

    /**
     * 底部已点菜品的数量
     */
    public int getnums() {
        int s = 0;
        if (LstRightMenu.size() > 0) {
            for (int i = 0; i < LstRightMenu.size(); i++) {
                s = s + LstRightMenu.get(i).getNum();
            }
        }
        selectNum.setText("(" + s + ")");
        return s;
    }

    /**
     * Reloads the catalogue for rest_id, then clicks row 0, which resets the filter to all dishes;
     * this needs gridadapter to exist already.
     */
    public void initGridViewData() {
        if (lstDish.size() > 0) {
            lstDish.clear();
        }
        lstDish.addAll(dishesdao.getAllDishes(context, rest_id));
        listview_left.performItemClick(null, 0, 0L);
    }

    public void refreshLstConfirm() {
    }

    /**
     * 点击加减号之后，刷新view中的数量
     *
     * @param temp
     */
    public void refreshData(DishesBean temp) {
        for (int i = 0; i < gridViewList.size(); i++) {
            if (gridViewList.get(i).getId() == temp.getId()) {
                gridViewList.set(i, temp);
                break;
            }
        }
        for (int j = 0; j < refreshLstDish.size(); j++) {
            if (refreshLstDish.get(j).getId() == temp.getId()) {
                refreshLstDish.set(j, temp);
                break;
            }
        }
        refreshLeftSelect();
        gridadapter.notifyDataSetChanged();
    }

    /**
     * 修改数量，但UI不同步刷新
     *
     * @param temp
     */
    public void refreshData2(DishesBean temp) {
        for (int i = 0; i < gridViewList.size(); i++) {
            if (gridViewList.get(i).getId() == temp.getId()) {
                gridViewList.set(i, temp);
                break;
            }
        }
        for (int j = 0; j < refreshLstDish.size(); j++) {
            if (refreshLstDish.get(j).getId() == temp.getId()) {
                refreshLstDish.set(j, temp);
                break;
            }
        }
        refreshLeftSelect();
    }

    /**
     * Sums the counts across refreshLstDish, covering every category and not just the visible one,
     * and writes "(n)" to the bottom counter.
     */
    public void refreshLeftSelect() {
        int s = 0;
        if (refreshLstDish.size() > 0) {
            for (int i = 0; i < refreshLstDish.size(); i++) {
                s = s + refreshLstDish.get(i).getNum();
                int nums = refreshLstDish.get(i).getNum();
            }
        }
        selectNum.setText("(" + s + ")");
    }

    /**
     * 提交点菜单，返回result_flag，失败时返回-1
     */
    protected int doSendDishOrder(String order_id, String rest_id, String user_id, double new_price,
                                   double old_price, double discounted_amount, String left_dishes,
                                   int mergeType, String dishes) {
        ApiService apiService = ApiService.getService();
        try {
            String responseJson = apiService.sendDishOrder(order_id, rest_id, user_id, new_price, old_price,
                    discounted_amount, mergeType, left_dishes, dishes);
            if (null != responseJson) {
                JSONObject json = new JSONObject(responseJson);
                JSONObject body = json.getJSONObject("Response");
                resultflag = body.getInt("result_flag");
                return resultflag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 修改点菜单，返回result_flag，失败时返回-1
     */
    protected int doModDishOrder(String order_id, String rest_id, String user_id, String dishes,
                                  double new_price, double old_price, double discounted_amount,
                                  String table_id, String person_num, String new_dishes) {
        ApiService apiService = ApiService.getService();
        try {
            String responseJson = apiService.modDishOrder(order_id, rest_id, user_id, dishes, new_price,
                    old_price, discounted_amount, table_id, person_num, new_dishes);
            Log.i("dishes", "dishes = " + dishes);
            if (null != responseJson) {
                JSONObject json = new JSONObject(responseJson);
                JSONObject body = json.getJSONObject("Response");
                resultflag = body.getInt("result_flag");
                return resultflag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取历史菜品
     */
    protected void doGetDishesByOrderId(String ids) {
        ApiService apiService = ApiService.getService();
        try {
            String responseJson = apiService.getDishesByOrderId(ids);
            if (null != responseJson) {
                JSONObject json = new JSONObject(responseJson);
                JSONObject body = json.getJSONObject("Response");
                JSONArray array = body.getJSONArray("can_dishesorder_list");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject itemObj = array.getJSONObject(i);
                    dishes_order_type = itemObj.getString("order_type");
                    if (!(dishes_order_type.equals("3"))) {
                        disheselect = itemObj.getString("dishes") + ";" + disheselect;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the server's result_flag, or -1 when there is no response or parsing fails.
     */
    protected int updateState(String order_id, String left_dishes, String ids) {
        ApiService apiService = ApiService.getService();
        try {
            String responseJson = apiService.updateState(order_id, left_dishes, ids);
            if (null != responseJson) {
                JSONObject json = new JSONObject(responseJson);
                JSONObject body = json.getJSONObject("Response");
                return body.getInt("result_flag");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    @SuppressLint("NewApi")
    protected void onRestart() {
        super.onRestart();
        Intent intent = this.getIntent();
        String isadd = intent.getStringExtra("isadd");
        String order_id = intent.getStringExtra("order_id");

        Log.i("TAG", "拿到的isadd:" + isadd);
        Log.i("TAG", "拿到的order_id:" + order_id);

        // Previously picked and confirmed lists are cleared when there is no order id, or when the
        // mode is "add"; an existing order in any other mode keeps them.
        if (isadd == null || isadd.equals("")) {
            if (order_id == null || order_id.equals("") || order_id.isEmpty()) {
                preListDishes.clear();
                confirmListDishes.clear();
                gridadapter.notifyDataSetChanged();
                Log.i("TAG", "走restart，isadd=null");
            }
        } else {
            if (order_id == null || order_id.equals("") || order_id.isEmpty() || isadd.equals("add")) {
                preListDishes.clear();
                confirmListDishes.clear();
                gridadapter.notifyDataSetChanged();
                Log.i("TAG", "走restart,isadd=add");
            }
            System.out.println("这个2" + old_price);
            old_price = intent.getStringExtra("old_price");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // application.payStatus must be non-null, since equals is called on it; "yes" drops the
        // pending right-hand menu.
        if (application.payStatus.equals("yes")) {
            LstRightMenu.clear();
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_all2);
        AppManager.getAppManager().addActivity(this);
        context = this;
        instance = this;
        sharedata = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sharedata.getString("userid", null);
        rest_id = sharedata.getString("rest_id", null);
        // If no rest_id is stored, the first id of the comma-separated "restIds" is used and
        // persisted; the lookup runs on a worker thread that this thread waits for. If that is
        // empty too, rest_id stays empty and the parseInt in initDishTypes throws.
        if(TextUtils.isEmpty(rest_id)){
            // The one-element array lets the worker thread hand its result back; it starts as an
            // empty Message, so an interrupted join still gives a non-null message with a null
            // obj.
            final Message[] reply = { new Message() };
            Thread query = new Thread() {
                public void run() {
                    reply[0] = isRestManager(userid);
                }
            };
            query.start();
            try {
                // Blocks this thread until isRestManager returns.
                query.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message message = reply[0];
            SharedPreferences.Editor edit = sharedata.edit();
            String restIds = (String) message.obj;
            if (!TextUtils.isEmpty(restIds)) {
                // Only the first id is kept and persisted: "8,15" gives rest_id "8".
                rest_id = restIds.split(",")[0];
                edit.putString("rest_id", rest_id);
                edit.commit();
            }
        }

        //获取餐厅名
        String res_name = getSharedPreferences("res_info", MODE_PRIVATE).getString("res_name", "");
        restaurant_name = res_name;
        InitViewsID();
        Intent intent = getIntent();
        isadd = intent.getStringExtra("isadd");

        // person_num defaults to 1 when the extra is missing.
        person_num = intent.getIntExtra("person_num", 1);
        order_id = intent.getStringExtra("order_id");

        ImageView backImg = (ImageView) findViewById(R.id.btn_back);
        // Uses the same clearing rule as onRestart: no order id, or add mode, empties the
        // previously picked and confirmed lists.
        if (TextUtils.isEmpty(isadd)) {
            if (order_id == null || order_id.equals("") || order_id.isEmpty()) {
                preListDishes.clear();
                confirmListDishes.clear();
            }
        } else {
            if (order_id == null || order_id.equals("") || order_id.isEmpty() || isadd.equals("add")) {
                preListDishes.clear();
                confirmListDishes.clear();
            }

            old_price = intent.getStringExtra("old_price");
        }
        // 订台模式下读取人数和订单类型
        SharedPreferences resset = getSharedPreferences("resset", Context.MODE_PRIVATE);
        boolean istable = resset.getBoolean("istable", false);
        // ordertype is only set in table mode; handler case 10 parses it later.
        if (istable) {
            person_num = intent.getIntExtra("person_num", 1);
            ordertype = intent.getStringExtra("order_type");
        }

        if (!TextUtils.isEmpty(whereFrom) && whereFrom.equals("yes")) {
            backImg.setVisibility(View.GONE);
        }
        //读取菜品类型
        initDishTypes();
        //加载菜品
        new Thread(new LoadDishesTask(this)).start();

        // Every button gets its own ButtonClickListener, which dispatches by view id; the back
        // image uses FinishClickListener instead.
        btn_clear_text.setOnClickListener(new ButtonClickListener());
        checkSelect.setOnClickListener(new ButtonClickListener());

        searchBtn.setOnClickListener(new ButtonClickListener());
        btn_all.setOnClickListener(new ButtonClickListener());
        backImg.setOnClickListener(new FinishClickListener(this));
    }

    /**
     * 查询用户是否为餐厅管理者，arg1为结果标志，obj为餐厅id列表
     *
     * @param user_id
     */
    protected Message isRestManager(String user_id) {
        Message message = new Message();
        ApiService apiService = ApiService.getService();
        try {
            String responseJson = apiService.isRestManage(user_id);
            if (null != responseJson) {
                JSONObject json = new JSONObject(responseJson);
                JSONObject body = json.getJSONObject("Response");
                int result = body.getInt("result_flag");
                String restId = body.getString("restIds");
                message.arg1 = result;
                message.obj = restId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Each case is chosen by the clicked view's id; ids with no case do nothing.
     */
    class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    Intent intent = new Intent();
                    // Result code 4 is the same code that onBackPressed sets, so the caller sees
                    // the same outcome for either way of leaving.
                    setResult(4, intent);
                    finish();
                    break;
                case R.id.btn_clear_text:
                    dish_search.setText("");
                    break;
                case R.id.donedish:
                    // Built from refreshLstDish, so dishes selected in any category are included,
                    // not only those currently visible.
                    LstRightMenu.clear();
                    if (refreshLstDish.size() > 0) {
                        for (int i = 0; i < refreshLstDish.size(); i++) {
                            if (refreshLstDish.get(i).getNum() > 0) {
                                LstRightMenu.add(refreshLstDish.get(i));
                            }
                        }
                    }
                    if (LstRightMenu.size() == 0) {
                        Toast.makeText(OrderDishesActivity.this, "您还未选!", Toast.LENGTH_LONG).show();
                    } else {
                        Intent i = new Intent(OrderDishesActivity.this, NextOrderDishesActivity.class);
                        // The cast works because LstRightMenu is created as an ArrayList;
                        // DishesBean has to be Parcelable to travel as this extra.
                        i.putParcelableArrayListExtra("finaldish", (ArrayList<? extends Parcelable>) LstRightMenu);
                        i.putExtra("rest_id", rest_id);
                        i.putExtra("order_id", order_id);
                        i.putExtra("restname", (getIntent()).getStringExtra("restname"));
                        i.putExtra("old_price", old_price);
                        i.putExtras(i);

                        startActivity(i);
                    }
                    break;
                case R.id.check_select:
                    checkSelect.setBackgroundResource(R.color.bg_click);
                    HashMap<String, Integer> ltemMap = new HashMap<>();
                    for (int i = 0; i < mLeftArrayList.size(); i++) {
                        Map<String, Object> map = mLeftArrayList.get(i);
                        // Clears the check on every category row, since this view replaces the
                        // category filter with a "selected only" view.
                        map.put("item_check", false);
                        mLeftArrayList.set(i, map);
                    }
                    leftAdapter.notifyDataSetChanged();
                    GetSelectGridViewData();
                    break;
                case R.id.btn_search_text:
                    // An empty search string matches every dish, because contains("") is always
                    // true.
                    String desc = dish_search.getText().toString().trim();
                    gridViewList.clear();
                    for (int j = 0; j < dishesList.size(); j++) {
                        DishesBean leftlist = new DishesBean();
                        leftlist = dishesList.get(j);
                        if (leftlist.getName().contains(desc)) {
                            gridViewList.add(leftlist);
                        }
                    }
                    for (int i = 0; i < refreshLstDish.size(); i++) {
                        for (int j = 0; j < gridViewList.size(); j++) {
                            if (gridViewList.get(j).getId() == refreshLstDish.get(i).getId() && gridViewList.get(j).getNum() != refreshLstDish.get(i).getNum()) {
                                gridViewList.set(j, refreshLstDish.get(i));
                            }
                        }
                    }
                    // The search result gets a new adapter, and the listener is registered again
                    // so count changes still update the category totals; later calls to
                    // GetGridViewData notify this newest adapter.
                    gridadapter = new DishMenuAdapter(context, gridViewList);
                    gridadapter.setOnDishNumChangedListener(OrderDishesActivity.this);
                    gridview.setAdapter(gridadapter);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Dismisses the popup first if one exists, then reports result code 4 before the default
        // back handling finishes the screen.
        if (popWindow != null) {
            popWindow.dismiss();
        }
        setResult(4, new Intent());
        super.onBackPressed();
    }
}
