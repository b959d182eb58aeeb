/*
 * Shows the pre-payment screen for one order. It reads the restaurant and order ids from the
 * launching intent, and when a network is available it opens a loading dialog and starts an
 * OrderLoadThread for this activity; the Handler field is built from PayOrderPreHandler with the
 * same activity. The load methods fetch order and dish-order data through ApiService and keep it
 * in package fields. The update methods send table, order, dish-order and payment changes, and
 * each returns the server's result_flag or -1. modifyDishOrder and updateTableStatus read resId
 * and tableNum, so loadOrderInfo has to fill those fields first.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.OrderConfirmAdapter;
import service.jujutec.shangfankuai.bean.DishesOrderCan;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

public class PayOrderPreActivity extends Activity {
	List<DishesBean> dishes;
	/**
	 * Filled by loadDishOrders from the same response that builds dishNames.
	 */
	List<DishesOrderCan> dishOrders;  //餐品列表
	
	private String createTime;
	private String restName;
	
	private String userId; 
	private SharedPreferences userPrefs;

	private Button backButton;
	private Button homeButton;
	
	TextView orderIdView;   //订单编号
	TextView orderTimeView;  //下单时间
	TextView tableNumberView; //桌号
	TextView waiterView;  //服务员
	TextView customerNumView; //顾客数量
	TextView sumView;  //合计总额

	
	Button directPayButton; //直接支付
	Button discountButton;  //折扣支付 
	
	ListView dishListView;
	double total;
	
	
	OrderConfirmAdapter dishAdapter;//订单列表数据适配器
	
	//设置按钮监听
	private void initListeners(){
		backButton.setOnClickListener(new PayOrderPreCloseListener(this));
		homeButton.setOnClickListener(new PayOrderPreHomeListener(this));
		
	}
	//控件初始化
	private void initViews(){
		homeButton = (Button) this.findViewById(R.id.btn_home);
		backButton = (Button) this.findViewById(R.id.btn_back);
		orderIdView = (TextView) this.findViewById(R.id.resviden_orderid);
		orderTimeView = (TextView) this.findViewById(R.id.resviden_ordertime);
		tableNumberView = (TextView) this.findViewById(R.id.resviden_tablenumber);
		waiterView = (TextView) this.findViewById(R.id.waiter);
		customerNumView = (TextView) this.findViewById(R.id.customernum);
		sumView = (TextView) this.findViewById(R.id.sum);
		directPayButton = (Button) this.findViewById(R.id.btn_zhijie);
		discountButton = (Button) this.findViewById(R.id.btn_zhekou);
		scrollView = (ScrollView) this.findViewById(R.id.sview);
		dishListView = (ListView) this.findViewById(R.id.lvcaipin);
	}
	
	//数据初始化
	private void initData(){
		Intent intent = getIntent();
			
		restId = intent.getStringExtra("rest_id");
		orderId = intent.getStringExtra("order_id");
		createTime = intent.getStringExtra("creattime");
		restName = intent.getStringExtra("restname");
		// The user id comes from the "user" preferences and is sent later with table-status and
		// payment updates; it is null if it was never saved.
		userPrefs = getSharedPreferences("user", MODE_PRIVATE);
		userId = userPrefs.getString("userid", null);
		
		Log.i("rest_id", restId);
		Log.i("order_id", orderId);
	}

	String restId;
	String orderId;
	/**
	 * Built by loadDishOrders as a ';'-separated chain that starts as null, so the first
	 * concatenation leaves a trailing "null" text that parseDishes cuts off.
	 */
	String dishNames;
	/**
	 * After loadDishOrders this holds the id of the last element in the dish-order list.
	 */
	private String lastDishOrderId;
	String orderTime;
	String resName;
	String resId;
	String personNum;
	int orderType;
	int tableNum;
	int checkType;
	String orderUserId;
	int resultFlag;
	
	//将餐品信息的字符转变为餐品对象
	final List<DishesBean> parseDishes(String dishNames) {
		List<DishesBean> ds = new ArrayList<DishesBean>();
		if(dishNames != null){
			DishesBean dish = null;
			String dishEntries[] = dishNames.substring(0, dishNames.indexOf("null")).split(";");
			for(int i = 0; i < dishEntries.length; i++){
				String fields[] = dishEntries[i].split(",");
				dish = new DishesBean();
				if(fields.length >= 6){
					dish.setId(Integer.parseInt(fields[0]));
					dish.setNum(Integer.parseInt(fields[1]));
					dish.setName(fields[2]);
					dish.setPrice(Float.parseFloat(fields[3]));
					dish.setRes_id(Integer.parseInt(restId));
					dish.setDish_icon("");
					ds.add(dish);
				}
			}
		}
		return ds;
	}
	
	//根据orderId获取点菜列表
	protected void loadDishOrders(String orderId){
		ApiService s = ApiService.getService();
		try {
			String ret = s.getDishesByOrderId(orderId);
			if(ret != null){
				JSONArray array = (new JSONObject(ret)).getJSONObject("Response").getJSONArray("can_dishesorder_list");
				String retstring = com.alibaba.fastjson.JSONObject.parseObject(ret).getJSONObject("Response").getJSONArray("can_dishesorder_list").toJSONString();
				dishOrders = com.alibaba.fastjson.JSONArray.parseArray(retstring,DishesOrderCan.class);
				
				for(int i = 0; i < array.length(); i++){
					JSONObject object = array.getJSONObject(i);
					// Each entry is prepended: starting from null with entries A then B, the chain
					// becomes "B;A;null".
					dishNames = object.getString("dishes") + ";" + dishNames;
					lastDishOrderId = object.getString("id");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//根据orderId获取订单信息
	protected void loadOrderInfo(String orderId){
		ApiService s = ApiService.getService();
		try {
			String ret = s.getOrderinfoByOrderId(orderId);
			if(ret != null){
				JSONArray array = (new JSONObject(ret)).getJSONObject("Response").getJSONArray("can_order_list");
				for(int i = 0; i < array.length(); i++){
					JSONObject object = array.getJSONObject(i);
					resName = object.getString("res_name");
					orderTime = object.getString("order_time");
					personNum = object.getString("person_num");
					orderType = object.getInt("order_type");
					resId = object.getString("res_id");
					tableNum = object.getInt("table_num");
					checkType = object.getInt("check_type");
					orderUserId = object.getString("user_id");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Updates the table status through the service.
	 * @param tableId
	 * @return the result flag
	 */
	protected int updateTableStatus(String tableId){
		ApiService s = ApiService.getService();
		// -1 is returned when the response is null or parsing fails.
		int retValue = -1;
		try {
			// Sends status 0 for the table, using resId from loadOrderInfo and the user id from
			// preferences; the parsed flag is also kept in resultFlag.
			String ret = s.modTableStatus(resId, tableId, userId, 0);
			Log.v("ret",ret);
			if(ret != null){
				JSONObject object = (new JSONObject(ret)).getJSONObject("Response");
				retValue = resultFlag = object.getInt("result_flag");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retValue;
	}
	
	protected int updateOrderState(String orderId, String orderType, String checkType){
		ApiService s = ApiService.getService();
		int retValue = -1;
		try {
			String ret = s.updateState(orderId, orderType, checkType);
			if(ret != null){
				JSONObject object = (new JSONObject(ret)).getJSONObject("Response");
				retValue = object.getInt("result_flag");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retValue;
	}
	
	protected int modifyDishOrder(String dishOrderId, String orderType, String printType, String remark){
		ApiService s = ApiService.getService();
		int retValue = -1;
		try{
			// tableNum is sent as text. resId and tableNum come from loadOrderInfo, and orderId
			// comes from the intent.
			String ret = s.modDishOrder(dishOrderId, resId, orderId, tableNum+"", orderType, printType, remark);
			if(ret != null){
				JSONObject object = (new JSONObject(ret)).getJSONObject("Response");
				retValue = object.getInt("result_flag");
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return retValue;
	}
	
	protected int addPayInfo(String restId, String orderId, String payStatus, String money, String finishTime){
		ApiService s = ApiService.getService();
		int retValue = -1;
		
		try{
			// The ids, status, amount, finish time and user id come from the caller and the field;
			// every other argument is a fixed literal.
			String ret = s.addPayinfo(restId, orderId, "", "", "3", "3", payStatus, "", money, finishTime, userId);
			
			LogUtils.printContent(this, ret);
			if(ret != null){
				JSONObject object = (new JSONObject(ret)).getJSONObject("Response");
				retValue = object.getInt("result_flag");
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return retValue;
	}
	
	
	//handler定义
	Handler handler = new PayOrderPreHandler(this);
	
	ScrollView scrollView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payorderpre);
		
		initData();
		// Loading starts only when a network is available; otherwise a toast is shown and no data
		// is fetched. The thread is started before initViews runs.
		if (NetworkUtil.isNetworkAvailable(PayOrderPreActivity.this)){
			ServiceDialogHelper.openDialog(PayOrderPreActivity.this, "正在加载，请稍后...");
			new OrderLoadThread(this).start();
		}else{
			ToastUtil.makeShortText(this, "请检查网络连接");
		} 
		initViews();
		initListeners();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.pay_order_pre, menu);
		return true;
	}
}
