/*
 * Shows a restaurant's orders in a pull-to-refresh list that can be filtered by date range, state
 * and order type, and sorted. onCreate reads the restaurant id from the "user" preferences, builds
 * the views with default filters, then either reads a first page from the local CanOrderDao when
 * offline or starts an OrderLoadTask. The task runs loadOrdersByDate off the main thread, which
 * calls loadOrderPage to fetch JSON through ApiService, parse it into orderList and store it
 * through orderDao; onPostExecute then binds a new RestOrderAdapter. The fields pageNo and
 * orderList are shared by that load, onRefresh and onLoadMore. Payment status strings passed to
 * queryResult are turned into requests for WeiPayService.
 */
package service.jujutec.shangfankuai.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.RestOrderAdapter;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.dao.CanOrderDao;
import service.jujutec.shangfankuai.daobean.CanOrder2;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import service.jujutec.shangfankuai.printer.DateUtils2;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.PopWindowFactory;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.weixinpay.WeiPayService;

/**
 * Receives clicks for the filter bars and the home button, and the refresh and load-more callbacks
 * of the XListView.
 */
public class OrderManager extends MyStandardActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	Intent nextIntent;
	PopupWindow filterPopup;
	/**
	 * Static, so every OrderManager instance uses the same dao for storing fetched orders and for
	 * the offline first page.
	 */
	static CanOrderDao orderDao = new CanOrderDao();
	private Button backButton;
	private Button homeButton;
	SharedPreferences userPrefs;
	String restId;
	private String tabToast;
	XListView orderListView;
	RestOrderAdapter orderAdapter;
	private Button searchButton;
	EditText searchEdit;
	TextView startDateView;
	TextView endDateView;
	private ImageView dateIcon1;
	private ImageView dateIcon2;
	private ImageView stateIcon;
	private ImageView allIcon;
	private ImageView sortIcon;
	TextView stateText;
	TextView allText;
	TextView sortText;
	private DatePickerDialog datePicker;
	private TimePickerDialog timePicker;

	/**
	 * Often replaced rather than changed in place by the loaders, so an adapter built earlier may
	 * still hold an older list; searchOrders instead clears this list in place.
	 */
	ArrayList<CanOrder2> orderList = new ArrayList<CanOrder2>();
	public OrderManager thisActivity;
	
	/**
	 * One-based page index: the six-argument OrderLoadTask constructor and onRefresh reset it to
	 * 1, and onLoadMore increments it.
	 */
	int pageNo = 1;

	Handler handler = new OrderListHandler(this);

	/**
	 * Set in onCreate, so it refers to the most recently created activity.
	 */
	public static OrderManager instance = null;

	private Handler uiHandler;// 更新界面
	private static int lastRequestCode = 0;

	/**
	 * Current filter values: each OrderLoadTask copies them when it is built, and initViews sets
	 * their defaults.
	 */
	String orderTypeFilter;
	boolean isAsc;
	String startDate;
	String endDate;
	String sortField;
	String stateFilter;
	/**
	 * Set by onClick before the shared date dialog is shown: 1 means the start field and 2 the end
	 * field; -1 means no date has been picked yet.
	 */
	int pickTarget = -1;

	private void loadOrdersByDate(String startDate, String endDate,
			String stateFilter, boolean isAsc, String sortField,
			String orderType) {
		// Widens the day-only dates to a full-day range. For example, start "2015-12-01" becomes
		// "2015-12-01 00:00:00" and end "2015-12-25" becomes "2015-12-25 23:59:59". Page 1
		// passes pageSize 0, which starts a new list. A later page, from load-more, is added to a
		// copy of the list, so the list an adapter shows is not changed under it on this thread.
		if (pageNo > 1) {
			orderList = new ArrayList<CanOrder2>(orderList);
		}
		loadOrderPage(restId, orderType, pageNo, pageNo > 1 ? 1 : 0, isAsc, sortField,
				startDate + " 00:00:00", endDate + " 23:59:59", stateFilter,
				false);
	}

	/**
	 * Ends both the pull-down refresh indicator and the load-more indicator of the XListView, so
	 * neither spinner stays visible after a load.
	 */
	private void stopListRefresh() {
		orderListView.stopRefresh();
		orderListView.stopLoadMore();
	}

    /**
     * Returns null until an OrderManager has run onCreate.
     */
    public static OrderManager getInstance() {
    	return instance;
  	}
    
	protected void initData() {
		

	}

	/**
	 * Makes the network call on the calling thread, so it must not run on the main thread;
	 * OrderLoadTask calls it from doInBackground. Any exception from the call, the parsing or the
	 * dao is printed and ends the load, leaving in orderList whatever rows were parsed before it.
	 */
	protected void loadOrderPage(String resId, String orderType, int pageNo,
			int pageSize, boolean isAsc, String sortField,
			String startDate, String endDate, String orderState,
			boolean timerTriggered) {
		ApiService service = ApiService.getService();
		// pageSize is never sent to the service. It only acts as a flag: 0 replaces the current
		// list with a new one, so the list an adapter shows is not emptied under it on this
		// thread, and any other value appends the parsed rows to it.
		if (pageSize == 0) {
			orderList = new ArrayList<CanOrder2>();
		}

		try {
			String ret = service.getManageRestOrderBy(resId, orderType, pageNo,
					isAsc, sortField, startDate, endDate, orderState);
			Log.v("ret", ret);
			if (ret != null) {

				JSONObject orderJson = new JSONObject(ret);

				// Expects the shape {"Response": {"can_order_list": [...]}}; if either key is
				// missing, a JSONException jumps to the catch block and no rows are added.
				JSONObject response = orderJson.getJSONObject("Response");

				JSONArray jarray = response.getJSONArray("can_order_list");

				for (int i = 0; i < jarray.length(); i++) {
					CanOrder2 resto = new CanOrder2();
					JSONObject json = jarray.getJSONObject(i);

					// Every field is read with getString, so a row missing any of these keys
					// throws and stops the loop at that row.
					resto.setOrder_id(json.getString("id"));

					resto.setRes_id(json.getString("res_id"));

					resto.setUser_id(json.getString("user_id"));

					resto.setRes_name(json.getString("res_name"));

					resto.setOrder_time(json.getString("order_time"));

					resto.setCheck_time(json.getString("check_time"));
					resto.setUpdatetime(json.getString("update_time"));

					// person_num arrives as a string; a value that is not numeric throws
					// NumberFormatException, which the catch below handles.
					resto.setPerson_num(Integer.parseInt(json
							.getString("person_num")));

					resto.setTable_type(json.getString("table_type"));
					resto.setTelephone(json.getString("telephone"));
					resto.setContact(json.getString("contact"));
					resto.setRemark(json.getString("remark"));
					resto.setOrder_type(json.getString("order_type"));
					resto.setCheck_type(json.getString("check_type"));
					resto.setTable_type(json.getString("table_type"));
					 resto.setTable_num(json.getString("table_num"));
					 resto.setQueue_num(json.getString("queue_num"));
					orderList.add(resto);
					LogUtils.printContent(this, "time:"+resto.getCheck_time());
				}

				// Only set when the caller needs the adapter updated here. loadOrdersByDate always
				// passes false, so OrderLoadTask.onPostExecute does that work instead.
				if (timerTriggered) {
					orderAdapter.notifyDataSetChanged();
					stopListRefresh();
				}
				
				// Hands the whole current orderList, including earlier pages, to orderDao with the
				// restaurant id parsed as an int; a null or non-numeric restId throws here, after
				// the rows were already added.
				orderDao.initCanOrder(this, orderList, Integer.parseInt(resId));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs synchronously, and unlike loadOrderPage it neither notifies an adapter nor stores the
	 * rows through orderDao, so the caller must refresh the list itself.
	 */
	protected void searchOrders(String resId,String order_id, String order_state,int page )
	 {
		ApiService service = ApiService.getService();
		// Empties the list in place, so an adapter that holds this same list sees it empty at
		// once.
		orderList.clear();
		LogUtils.printContent(this, "res_id:"+resId+"order_id:"+order_id);
		
			String ret;
				try {
					// Chooses the lookup by query length: "12" (length 2) goes to
					// getOrderidByTable, "20151225" (length 8) goes to searchManageRestOrder, and
					// an 11-digit number goes to searchOrderByPhone.
					if (order_id.length() < 11&&order_id.length() >= 4) {
						ret = service.searchManageRestOrder(resId, order_id,
								order_state , page );
						
						LogUtils.printContent(this, "走这里1");
					} else if (order_id.length() < 4) {
						ret = service.getOrderidByTable(resId, order_id, "99", page +"");
						
						LogUtils.printContent(this, "走这里2");
					} else {
						LogUtils.printContent(this, "走这里3");
						ret = service
								.searchOrderByPhone(resId, order_id);
					}
					
					Log.v("ret", ret);

					LogUtils.printContent(this, "走这里"+ret);
				
					if (ret != null) {

						JSONObject orderJson = new JSONObject(ret);

						JSONObject response = orderJson.getJSONObject("Response");

						JSONArray jarray = response.getJSONArray("can_order_list");

						for (int i = 0; i < jarray.length(); i++) {
							CanOrder2 resto = new CanOrder2();
							JSONObject json = jarray.getJSONObject(i);

							resto.setOrder_id(json.getString("id"));

							resto.setRes_id(json.getString("res_id"));

							resto.setUser_id(json.getString("user_id"));

							resto.setRes_name(json.getString("res_name"));

							resto.setOrder_time(json.getString("order_time"));

							resto.setCheck_time(json.getString("check_time"));

							resto.setPerson_num(Integer.parseInt(json
									.getString("person_num")));

							resto.setTable_type(json.getString("table_type"));
							resto.setTelephone(json.getString("telephone"));
							resto.setContact(json.getString("contact"));
							resto.setTable_num(json.getString("table_num"));
                            resto.setUpdatetime(json.getString("update_time"));
							resto.setRemark(json.getString("remark"));
							resto.setOrder_type(json.getString("order_type"));
							resto.setCheck_type(json.getString("check_type"));
							resto.setTable_type(json.getString("table_type"));
							orderList.add(resto);

						}
					}			
					} catch (Exception e) {
					e.printStackTrace();
				}
				


		}

	/**
	 * tabToast must already be set, because it is read here; the value "yes" hides the back
	 * button.
	 */
	protected void initViews() {
		orderListView = (XListView) findViewById(R.id.xlistview);
		orderListView.setPullLoadEnable(true);
		orderListView.setPullRefreshEnable(true);
		orderListView.setXListViewListener(this);
		backButton = (Button) findViewById(R.id.service_back);
		if(tabToast.equals("yes")){
		   backButton.setVisibility(View.GONE);	
		}
		dateIcon1 = (ImageView) findViewById(R.id.order_data_iv1);
		dateIcon2 = (ImageView) findViewById(R.id.order_data_iv2);
		stateIcon = (ImageView) findViewById(R.id.order_state_iv);
		allIcon = (ImageView) findViewById(R.id.order_all_iv);
		sortIcon = (ImageView) findViewById(R.id.order_sort_iv);
		searchEdit = (EditText) findViewById(R.id.search_content);
		homeButton = (Button) findViewById(R.id.home_back);
		
		homeButton.setOnClickListener(this);
		findViewById(R.id.order_state_layout).setOnClickListener(this);
		findViewById(R.id.order_all_layout).setOnClickListener(this);
		findViewById(R.id.order_sort_layout).setOnClickListener(this);
		findViewById(R.id.start_layout).setOnClickListener(this);
		findViewById(R.id.end_layout).setOnClickListener(this);
		stateText = (TextView) findViewById(R.id.order_state_tv);
		allText = (TextView) findViewById(R.id.order_all_tv);
		sortText = (TextView) findViewById(R.id.order_sort_tv);
		searchButton = (Button) findViewById(R.id.order_search);
		startDateView = (TextView) findViewById(R.id.start_data_tv);
		endDateView = (TextView) findViewById(R.id.end_data_tv);

		// A single date dialog serves both the start and end fields; pickTarget tells its listener
		// which one to fill.
		datePicker = new DatePickerDialog(OrderManager.this,
				new OrderDateSetListener(
						this), 2015, 11, 25);
		timePicker = new TimePickerDialog(OrderManager.this,
				new OrderTimeSetListener(
						this), 12, 3, true);

		// Default filters: state "1", no order type, descending, sorted by orderTime.
		stateFilter = "1";
		orderTypeFilter = "";
		isAsc = false;
		sortField = "orderTime";
		Calendar calendar = Calendar.getInstance();
		endDateView.setText(DateUtils2.getStartDate(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
		if (calendar.get(Calendar.MONTH) == 1) {
			startDateView.setText(DateUtils2.getStartDate(
					calendar.get(Calendar.YEAR) - 1, 12,
					calendar.get(Calendar.DAY_OF_MONTH)));
		} else {
			startDateView.setText(DateUtils2.getStartDate(
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) - 1,
					calendar.get(Calendar.DAY_OF_MONTH)));
		}

		// The filters take the text shown in the date fields, so that text must be a day-only
		// date, because loadOrdersByDate appends the time of day to it.
		startDate = startDateView.getText().toString();
		endDate = endDateView.getText().toString();
	}

	/**
	 * Main-thread Handler that onRefresh and onLoadMore use to delay their loads; it must exist
	 * before either callback fires.
	 */
	protected void initHandler() {
		uiHandler = new Handler();
	}

	public void closeDialog() {
		ServiceDialogHelper.closeDialog();
	}


	/**
	 * Must run after initViews, because it uses the buttons and list that initViews looks up; an
	 * earlier call would hit null fields.
	 */
	protected void bindListeners() {

		searchButton.setOnClickListener(new OrderSearchClickListener(this));
		backButton.setOnClickListener(new OrderManagerCloseListener(this));
		orderListView.setOnItemClickListener(new OrderItemClickListener(this));

	}


		/**
		 * One listener serves all three filter popups that onClick builds.
		 */
		private View.OnClickListener popupClickListener = new OrderFilterClickListener(this);	
	
	/**
	 * The three filter bars each build a new popup, keep it in filterPopup and show it below the
	 * tapped view, offset by 30 and 4 pixels.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {

		case R.id.home_back:
			intent = new Intent();
			intent.setClass(OrderManager.this, HomeActivity.class);
			startActivity(intent);
			finish();

			break;
		case R.id.order_state_layout:
			filterPopup = PopWindowFactory.createPopWindow(OrderManager.this,
					R.layout.popwindow, popupClickListener);
			filterPopup.showAsDropDown(v, 30, 4);

			break;

		case R.id.order_all_layout:

			filterPopup = PopWindowFactory.createAllPopWindow(OrderManager.this,
					R.layout.popwindwo_all, popupClickListener);
			filterPopup.showAsDropDown(v, 30, 4);
			break;

		case R.id.order_sort_layout:

			filterPopup = PopWindowFactory.createSortPopWindow(OrderManager.this,
					R.layout.popwindow_sort, popupClickListener);
			filterPopup.showAsDropDown(v, 30, 4);
			break;

		case R.id.start_layout:// 日期选择
			pickTarget = 1;
			datePicker.show();
			
			break;
		case R.id.end_layout:// 日期选择
			
			// pickTarget is set after show() but still before the user can pick, because the
			// dialog's callback runs later on this same main thread.
			datePicker.show();
			 pickTarget =2;
			break;
		
		}
	}

	/**
	 * The order of steps matters: tabToast is read before initViews, initViews runs before
	 * bindListeners, and restId may be null when the preferences hold no "rest_id".
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		thisActivity = this;
		setContentView(R.layout.ordermanager_new);
		AppManager.getAppManager().addActivity(this);
		userPrefs = getSharedPreferences("user", Context.MODE_PRIVATE);
		restId = userPrefs.getString("rest_id", null);
		tabToast = getIntent().getStringExtra("tabtoast");
		instance = this;
		initData();
		initViews();
		initHandler();
		bindListeners();
		
		// Offline, the first 10 rows come from the local dao and no loading dialog is shown;
		// online, a task loads page 1 with the default filters.
		if(!NetworkUtil.isNetworkAvailable(thisActivity))
		{
			orderList = orderDao.getCanOrderByPage(thisActivity, restId, pageNo, 10, "");
			orderAdapter = new RestOrderAdapter(this, orderList);
			orderListView.setAdapter(orderAdapter);
		}else{
			new OrderLoadTask(orderTypeFilter, isAsc, startDate, endDate, sortField,
					stateFilter).execute();
		}
		
	}
	 
	//点击加载更多
	@Override
	public void onLoadMore() {
		
		// Waits 700 ms, then loads the next page with refreshOnly set. A new adapter shows the list
		// with that page added, and both list indicators are stopped.
		uiHandler.postDelayed(new Runnable() {
			// pageNo is increased before the task is built, and the seven-argument constructor
			// does not reset it, so successive load-mores request pages 2, 3 and so on.
			public void run() {
				pageNo++;
				new OrderLoadTask(orderTypeFilter, isAsc, startDate, endDate, sortField,
						stateFilter, true).execute();
				
			}
		}, 700);
	}

	@Override
	public void onRefresh() {
		
		// When offline, only a toast is shown and no load starts.
		if(!NetworkUtil.isNetworkAvailable(thisActivity))
		{
			ToastUtil.makeShortText(this, "请连接网络");
		}else{
			// After 500 ms, runs a full reload from page 1 with the current filters.
			uiHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					pageNo = 1;
					
					new OrderLoadTask(orderTypeFilter, isAsc, startDate, endDate, sortField,
							stateFilter).execute();
				}
			}, 500);
		}	
	}

	/**
	 * Each task keeps its own copy of the filters from when it was built. Changing the activity's
	 * fields while it runs does not affect it. A task built without refreshOnly is a full reload
	 * and starts again from page 1.
	 */
	class OrderLoadTask extends AsyncTask<ArrayList<String>, Void, Boolean> {
	
		private String orderType;
		private boolean isAsc;
		private String startDate;
		private String endDate;
		private String sortField;
		private String stateFilter;
		private boolean refreshOnly;


		public OrderLoadTask(ArrayList<String> cityLibrary) {
			}

		public OrderLoadTask(String orderType, boolean isAsc,
				String startDate, String endDate, String sortField,
				String stateFilter) {
			this.orderType = orderType;
			this.isAsc = isAsc;
			this.startDate = startDate;
			this.endDate = endDate;
			this.sortField = sortField;
			this.stateFilter = stateFilter;
			pageNo = 1;
		}
		
		public OrderLoadTask(String orderType, boolean isAsc,
				String startDate, String endDate, String sortField,
				String stateFilter, boolean refreshOnly) {
			this.orderType = orderType;
			this.isAsc = isAsc;
			this.startDate = startDate;
			this.endDate = endDate;
			this.sortField = sortField;
			this.stateFilter = stateFilter;
			this.refreshOnly = refreshOnly;
		}

		@Override
		protected Boolean doInBackground(ArrayList<String>... params) {
			loadOrdersByDate(startDate, endDate, stateFilter, isAsc,
					sortField, orderType);
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Both close the loading dialog that onPreExecute opened and swap in a new adapter
			// over the current orderList, which the load replaced.
			if (refreshOnly) {
				ServiceDialogHelper.closeDialog();
				orderAdapter = new RestOrderAdapter(OrderManager.this, orderList);
				orderListView.setAdapter(orderAdapter);
				orderAdapter.notifyDataSetChanged();
				stopListRefresh();
			} else {
				ServiceDialogHelper.closeDialog();

				// An empty result still gets a new adapter so that old rows are cleared, and it
				// also shows a "no orders" toast.
				if (orderList.size() == 0) {
					Toast.makeText(OrderManager.this, "没有订单", Toast.LENGTH_LONG)
							.show();
					orderAdapter = new RestOrderAdapter(OrderManager.this, orderList);
					orderListView.setAdapter(orderAdapter);
					orderAdapter.notifyDataSetChanged();
				} else {
					orderAdapter = new RestOrderAdapter(OrderManager.this, orderList);
					orderListView.setAdapter(orderAdapter);
					orderAdapter.notifyDataSetChanged();
				}
		
			}

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			// Runs on the main thread before doInBackground, so the dialog is up while the request
			// is in flight.
			ServiceDialogHelper.openDialog(OrderManager.this, "正在加载，请稍后...");
			super.onPreExecute();
		}
	}

	/**
	 * Maps a payment status to wex_pay_commit: "SUCCESS" sends status 0, the six other listed
	 * statuses send status 1 with a matching reason text, and any other non-null string does
	 * nothing. A null status shows a toast and calls skip().
	 */
	public void queryResult(String str,Context context) {
		 if(str != null){
			 try {
				// Blocks the calling thread for one second before the status is acted on.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			 if(str.equals("SUCCESS")){
				 wex_pay_commit("支付成功", 0);
			 }else if(str.equals("PAYERROR")){
				 wex_pay_commit("支付失败",1);
			 }
			 else if(str.equals("NOTPAY")){
				 wex_pay_commit("未支付",1);
			 }
			 else if(str.equals("CLOSED")){
				 wex_pay_commit("已经关闭",1);
			 }
			 else if(str.equals("REVOKED")){
				 wex_pay_commit("已撤销",1);
			 }
			 else if(str.equals("USERPAYING")){
				 wex_pay_commit("用户支付中",1);
			 }
			 else if(str.equals("REFUND")){
				 wex_pay_commit("转入退款",1);
			 }
		   }else{
			   ToastUtil.makeLongText(this, "查询结果为空");
			   skip();
			   Log.i("paytrace", "抓入");
		   }
	}
	
	
	/**
	 * Starts nextIntent and closes this activity.
	 */
	public void skip() {
		Log.i("paytrace", "skip");
	    startActivity(nextIntent);
		finish();
	}


	public void toast(String str) {
		Toast.makeText(this, str,
				Toast.LENGTH_LONG).show();
		
	}

	/**
	 * Opens the same loading dialog that OrderLoadTask.onPreExecute uses.
	 */
	public void toastDialog(String str) {
		ServiceDialogHelper.openDialog(this,
				"正在加载，请稍后...");
		
	}

	/**
	 * Status 0 sets task_type 7 and status 1 sets task_type 10; any other status sends no
	 * task_type. For example, queryResult("NOTPAY") arrives here with status 1 and so sends
	 * task_type 10 with that reason.
	 */
	public void wex_pay_commit(String failureReason,int status) {
		final Intent intent = new Intent(OrderManager.this,
				WeiPayService.class);

		switch (status) {
		case 0:
			intent.putExtra("task_type", 7);

			break;
		case 1:
			intent.putExtra("task_type", 10);
			break;
		default:
			break;

		}
		intent.putExtra("className", "OrderManager");
		intent.putExtra("failureReason", failureReason);

		// The service is started only when a network is available; otherwise the user sees a "no
		// network" toast and the request is dropped.
		if (NetworkUtil.isNetworkAvailable(OrderManager.this)) {
			startService(intent);
		
			}else {
				ToastUtil.makeLongText(thisActivity, "当前无网络");
			}		
	}
	
	
	
}
