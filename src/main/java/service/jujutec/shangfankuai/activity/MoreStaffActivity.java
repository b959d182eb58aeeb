/*
 * Loads a restaurant's employees page by page and shows them in a pull-to-refresh XListView with a
 * search box. The restaurant id comes from the "user" preferences. loadDate runs an
 * EmployeeLoadTask only when a network is available, and that task calls ApiService.searchEmployee
 * off the UI thread and then hands the parsed list to the adapter. Page 1 results go through
 * addList and later pages through addListNoInit. Every trigger requests page 1 except load-more:
 * creation, pull-down, a search text change, the adapter's refresh callback and a "refresh"
 * broadcast. The shared page field is written when a request starts and read when results arrive.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.EmployeeListAdapter;
import service.jujutec.shangfankuai.bean.NewEmployee;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;
import service.jujutec.shangfankuai.ui.TitleBar;

/**
 * 员工管理界面
 */
public class MoreStaffActivity extends Activity implements View.OnClickListener {

	TitleBar titleBar;
	EditText searchEdit;
	XListView listView;
	Button newEmployeeButton;
	EmployeeListAdapter staffAdapter;
	EmployeeLoadTask loadTask;
	ReceiveBroadCast receiver;
	/**
	 * Null when the preferences have no "rest_id". The value is passed to the request as it is.
	 */
	private String restId;
	/***
	 * 页码，从1开始，每页大小
	 */
	int page = 1;
	/**
	 * Sent as the page size with every request.
	 */
	int pageSize = 99;
	/**
	 * Starts empty, so the first load is unfiltered. SearchWatcher replaces it with the search box
	 * text.
	 */
	private  String keyword="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_staff);
		initViews();
		bindEvents();
		SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
		// Read before the first loadDate, which puts restId into the request parameters.
		restId = sp.getString("rest_id", null);
		loadDate(1);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initViews.
		unregisterReceiver(receiver);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.more_staff, menu);
		return true;
	}

	private void bindEvents() {
		titleBar.Setting(MoreStaffActivity.this, "员工管理");
		newEmployeeButton.setOnClickListener(this);
		listView.setXListViewListener(new PullRefreshHandler());
		searchEdit.addTextChangedListener(new SearchWatcher());
	}

	/**
	 * 界面资源初始化
	 */
	private void initViews() {
		// Registered here, so a "refresh" broadcast reloads page 1 while the activity exists.
		receiver = new ReceiveBroadCast();
		IntentFilter filter = new IntentFilter("refresh");
		registerReceiver(receiver, filter);
		titleBar = (TitleBar) findViewById(R.id.tb_staff_title);
		searchEdit = (EditText) findViewById(R.id.et_staff_search);
		listView = (XListView) findViewById(R.id.lv_staff_list);
		newEmployeeButton = (Button) findViewById(R.id.bt_staff_new_employee);
		staffAdapter = new EmployeeListAdapter(this);
		listView.setAdapter(staffAdapter);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		staffAdapter.setRefreshList(new StaffRefreshCallback());

	}

	/**
	 * Requests only when the network is available. Otherwise it stops the refresh and load indicators.
	 */
	public void loadDate(int currentPage) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			// page changes only when a request is actually made. For example, a load-more while
			// offline from page 2 leaves page at 2.
			page = currentPage;
			loadTask = new EmployeeLoadTask();
			// Parameters are, by index, restId, page as text and keyword, which is how
			// loadEmployees reads them. A new task starts on every call, including each keystroke,
			// and earlier tasks are not cancelled.
			loadTask.execute(new String[] { restId, String.valueOf(currentPage), keyword});
		} else {
			listView.stopRefresh();
			listView.stopLoadMore();
		}

	}

	/**
	 * 员工信息加载类
	 */
	class EmployeeLoadTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			// execute received a String[], which Java uses directly as the Object... array, so
			// this cast succeeds.
			String[] values = (String[]) params;
			return loadEmployees(values);
		}

		@Override
		protected void onPostExecute(Object result) {
			showEmployees((List<NewEmployee>) result);
		}

		protected List<NewEmployee> loadEmployees(String... params) {
			String restId = params[0];
			int page = Integer.parseInt(params[1]);
			String word = params[2];

			List<NewEmployee> employees = new ArrayList<NewEmployee>();
			// No reply (a network failure) or an exception returns null, which the UI shows as a
			// load failure.
			try {
				String result = ApiService.getService().searchEmployee(restId,
						page, pageSize,word);
				if (result == null) {
					return null;
				}
				// <searchStatf>{"data":[{"staff_name":"默认用户","staff_ID":"0","staff_phone":"","staff_email":"","staff_address":"","staff_idcard":"","staff_level":"管理员"}]}</searchStatf>
				if (result != null && !result.equals("")) {
				    if (employees.size()>0) {
					employees.clear();
				    }
					// OrderDataParser turns the reply, shaped like the sample above, into
					// NewEmployee objects.
					employees.addAll(OrderDataParser.getNewEmployees(result));
					if (employees.size() > 0) {
						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return employees;

		}

		protected void showEmployees(List<NewEmployee> result) {
			super.onPostExecute(result);
			if (result == null) {
				listView.stopRefresh();
				listView.stopLoadMore();
				ToastUtil.makeShortText(MoreStaffActivity.this, "加载失败");
				return;
			}
			// 从大到小排序
			Collections.sort(result, Collections.reverseOrder());
			if (result.size() > 0) {
				if (page == 1) {
					staffAdapter.addList(result);
					staffAdapter.notifyDataSetChanged();
				} else {
					staffAdapter.addListNoInit(result);
					staffAdapter.notifyDataSetChanged();
				}
				listView.stopRefresh();
				listView.stopLoadMore();

			} else {
				if (page == 1) {
					staffAdapter.addList(result);
					staffAdapter.notifyDataSetChanged();
				} else {
					staffAdapter.addListNoInit(result);
					staffAdapter.notifyDataSetChanged();
				}
		
				listView.stopRefresh();
				listView.stopLoadMore();
				ToastUtil.makeShortText(MoreStaffActivity.this, "没有更多数据");
			}
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_layout_title_back:
			finish();
			break;

		case R.id.tv_layout_title_home:
			finish();
			break;
		case R.id.bt_staff_new_employee:
			intent.setClass(MoreStaffActivity.this, NewEmployeeActivity.class);
			// 传递新建员工页面标题参数
			intent.putExtra("title", "新建员工");
			// Starts the form with empty fields and the "请选择时间" placeholder in two positions. The
			// form is opened with request code 300.
			intent.putExtra("employee", new NewEmployee("", "", "", "", "请选择时间", "", "", "", "", "请选择时间", "", ""));
			startActivityForResult(intent, 300);
			break;
		default:
			break;
		}

	}

	class PullRefreshHandler implements XListView.IXListViewListener {

		@Override
		public void onRefresh() {
			// 下拉刷新 直接从page1,加载所有数据
			page = 1;
			loadDate(page);
		}

		@Override
		public void onLoadMore() {
			// 上拉加载下一页
			loadDate(page + 1);
		}

	}

	/**
	 * 界面刷新接口
	 */
	class StaffRefreshCallback implements EmployeeListAdapter.RefreshCallback {
		@Override
		public void refresh() {
		    loadDate(1);
		}

	}

	/***
	 * 对员工信息对应的editText添加字符监听器
	 */
	class SearchWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable value) {
			// Reads the whole current text, so each edit restarts the search at page 1.
			keyword=searchEdit.getText().toString();
			loadDate(1);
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

	public class ReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("refresh")) {
				loadDate(1);
			}
		}
	}

}
