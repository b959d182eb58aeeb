/*
 * Lists customer service calls for the restaurant whose "rest_id" is stored in the "user"
 * preferences, with paging through an XListView. onCreate looks up the views, creates the handler
 * and attaches the button listeners. It then opens a loading dialog and starts
 * CustomerRequestLoadThread, but only when the network is available. loadCustomerCalls fetches one
 * page from ApiService and parses it into customerCalls. Load-more and refresh post delayed helper
 * tasks on the handler, and stopLoading ends both list indicators. The helper classes are all
 * given the activity itself.
 */
package service.jujutec.shangfankuai.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.CustomerCallAdapter;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.bean.CustomerCall;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;

public class CustomerRequest extends MyStandardActivity implements
		XListView.IXListViewListener {
	/**
	 * An instance field, not static, set to this at the start of onCreate.
	 */
	public CustomerRequest instance;

	private Handler handler;

	private Button backButton;
	
	Button undealButton;
	
	Button dealButton;
	
	XListView listView;
	
	ArrayList<CustomerCall> customerCalls;
	
	CustomerCallAdapter adapter;

	String restId;
	
	String tabLabel;
	
	/**
	 * Pages start at 1.
	 */
	int pageNumber = 1;
	
	SharedPreferences preferences;

	protected void initState() {

	}
	
	/**
	 * customerCalls must be non-null before this runs. refresh 0 clears it so the page replaces
	 * the list, and any other value appends. A null response adds nothing. A missing key in an
	 * entry throws and is caught below. Entries parsed before the bad one stay in the list, and
	 * the rest of that page is dropped.
	 */
	protected void loadCustomerCalls(String restId,String status,int pageIndex,int refresh){
		ApiService apiService = ApiService.getService();
		if(refresh == 0)customerCalls.clear();
		try {
			String ret = apiService.getCustomerCall(restId, status, pageIndex);
			Log.v("ret", String.valueOf(ret));
			if(ret!=null){
				JSONObject jsonObject = new JSONObject(ret);
				JSONObject response_json = jsonObject.getJSONObject("Response");
				JSONArray jsonArray = response_json.getJSONArray("customer_call_list");
				for(int i=0;i<jsonArray.length();i++){
					CustomerCall customerCall = new CustomerCall();
					JSONObject order_json = jsonArray.getJSONObject(i);
					customerCall.setCall_id(order_json.getInt("id"));
					customerCall.setTable_num(order_json.getInt("table_num"));
					customerCall.setCall_nums(order_json.getInt("call_nums"));
					customerCall.setCall_type(order_json.getInt("call_type"));
					customerCall.setStatus(order_json.getInt("status"));
					customerCall.setUser_id(order_json.getInt("user_id"));
					customerCall.setUpdate_time(order_json.getString("update_time"));
					customerCalls.add(customerCall);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void initViews() {

		listView = (XListView) findViewById(R.id.cusrequest);
		// Only pull-to-load-more is enabled, and pull-to-refresh is turned off.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);

		undealButton = (Button) findViewById(R.id.undeal);

		dealButton = (Button) findViewById(R.id.deal);

		backButton = (Button) findViewById(R.id.service_back);
	}

	protected void initHandler() {
		handler = new Handler();
	}
	
	protected void setListeners(){
		undealButton.setOnClickListener(new CustomerRequestPendingClickListener(this));
		
		dealButton.setOnClickListener(new CustomerRequestDoneClickListener(this));
		
		backButton.setOnClickListener(new CustomerRequestBackListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = CustomerRequest.this;
		setContentView(R.layout.customerrequest);

		AppManager.getAppManager().addActivity(this);
		
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		// restId is null if no restaurant id was ever saved.
		restId = preferences.getString("rest_id", null);

		initState();
		initViews();
		initHandler();
		setListeners();
		
		// When offline, only a toast is shown: no dialog opens and no load starts.
		if(!NetworkUtil.isNetworkAvailable(instance)){
			ToastUtil.makeLongText(this, "请先连接网络");
		}
		else{
			ServiceDialogHelper.openDialog(this, "正在加载，请稍后...");
			Thread loadThread = new CustomerRequestLoadThread(this);
			loadThread.start();
		}
	}

	@Override
	public void onLoadMore() {
		// Load-more waits 2000 ms and refresh waits 1500 ms before their tasks run.
		handler.postDelayed(new CustomerRequestRefreshTask(this), 2000);
	}

	@Override
	public void onRefresh() {
		handler.postDelayed(new CustomerRequestAdapterRefresher(this), 1500);
	}

	/**
	 * Created when the activity is constructed, so it already exists when onCreate starts the load
	 * thread.
	 */
	Handler loadHandler = new CustomerRequestHandler(this);

	/**
	 * Ends both the refresh and the load-more indicators, whichever one is running.
	 */
	final void stopLoading(){
		listView.stopRefresh();
		listView.stopLoadMore();
	}
}
