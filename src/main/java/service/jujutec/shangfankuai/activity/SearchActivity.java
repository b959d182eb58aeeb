/*
 * Searches a restaurant's orders. onCreate reads the username, user id and restaurant id from the
 * "user" preferences and then binds views and listeners in that order. loadOrders queries the
 * server by phone, user, restaurant and type and turns each entry of the reply's can_order_list
 * into a CanOrder2 in the shared orders list. The list view and its adapter display that list.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.RestOrderAdapter;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.daobean.CanOrder2;
import service.jujutec.shangfankuai.service.ApiService;

public class SearchActivity extends Activity{

	public SearchActivity current;
	private Button backButton;
	private Button barcodeButton;
	private Button searchButton;
	private Button orderSearchButton;
	EditText searchInput;
	/**
	 * Accumulates parsed orders; loadOrders only appends, and nothing shown here clears the list.
	 */
	ArrayList<CanOrder2> orders = new ArrayList<CanOrder2>();
	RestOrderAdapter orderAdapter;

	String userId;
	String restId;

	SharedPreferences prefs;

	String username;
	ListView resultListView;

	Handler handler = new SearchResultHandler(this);

	protected void bindViews() {
		resultListView = (ListView) findViewById(R.id.search_listview);
		barcodeButton = (Button)findViewById(R.id.btn_barcode);
		searchButton = (Button)findViewById(R.id.btn_search);
		backButton = (Button)findViewById(R.id.back);
		orderSearchButton = (Button)findViewById(R.id.order_search);
		searchInput = (EditText)findViewById(R.id.search_content);
		
	}

	/**
	 * Maps each can_order_list entry field by field onto a CanOrder2; person_num arrives as a
	 * string and is parsed to an int.
	 */
	protected void loadOrders(String phone,String userId,String resId,int type){
		ApiService api = ApiService.getService();
		String ret;
		try {
			ret = api.searchManageRestOrder(phone, userId, resId, type);
			Log.v("ret", ret);
			if(ret != null) {
				JSONObject jsonObject = new JSONObject(ret);
				JSONObject json = jsonObject.getJSONObject("Response");
				JSONArray jsonArray = json.getJSONArray("can_order_list");
				// Parsing stops at the first bad entry: a missing key or a non-numeric person_num
				// throws, is caught below, and leaves the earlier entries in the list.
				for (int i = 0; i < jsonArray.length(); i++) {
					CanOrder2 order = new CanOrder2();
					JSONObject obj = jsonArray.getJSONObject(i);
					order.setOrder_id(obj.getString("id"));
					order.setRes_id(obj.getString("res_id"));
					order.setUser_id(obj.getString("user_id"));
					order.setRes_name(obj.getString("res_name"));
					order.setOrder_time(obj.getString("order_time"));
					order.setCheck_time(obj.getString("check_time"));
					// 列表的适配器要显示预订时间（update_time）
					order.setUpdatetime(obj.getString("update_time"));
					order.setPerson_num(Integer.parseInt(obj.getString("person_num")));
					order.setTable_type(obj.getString("table_type"));
					order.setTelephone(obj.getString("telephone"));
					order.setContact(obj.getString("contact"));
					order.setRemark(obj.getString("remark"));
					order.setOrder_type(obj.getString("order_type"));
					order.setCheck_type(obj.getString("check_type"));
					order.setTable_type(obj.getString("table_type"));
					order.setTable_num(obj.getString("table_num"));
					order.setQueue_num(obj.getString("queue_num"));
					orders.add(order);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Must follow bindViews, as every view here is dereferenced.
	 */
	protected void bindListeners(){
		backButton.setOnClickListener(new SearchFinishClickListener(this));
		barcodeButton.setOnClickListener(new SearchCaptureClickListener(this));
		searchButton.setOnClickListener(new SearchRestartClickListener(this));
		orderSearchButton.setOnClickListener(new SearchButtonClickListener(this));
		resultListView.setOnItemClickListener(new OrderItemClickListener2(this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// current refers to this instance from here on.
		this.current = SearchActivity.this;

		setContentView(R.layout.search);
		
		AppManager.getAppManager().addActivity(this);//添加Activity到堆栈

		prefs = this.getSharedPreferences("user", MODE_PRIVATE);

		username = prefs.getString("username", null);
		userId = prefs.getString("userid", null);
		restId = prefs.getString("rest_id", null);
		
		bindViews();
		bindListeners();

	}

}
