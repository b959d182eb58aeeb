/*
 * Lists the restaurant's members in an XListView, 30 per request, and lets staff search by phone,
 * open a member for editing or create a new one. pageNo and searchPhone are shared fields: the
 * listeners and the text watcher set them, loadPage starts a SearchVipTask with them, and the task
 * reads pageNo again when it finishes to choose between replacing and appending rows. A "refresh"
 * receiver, registered in onCreate and removed in onDestroy, reloads page 1 when the edit screen
 * broadcasts.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.VipMemberAdapter;
import service.jujutec.shangfankuai.bean.VipMember;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.MeiTuanQuanParser;
import service.jujutec.shangfankuai.ui.TitleBar;

public class VipManage extends Activity implements View.OnClickListener {

	private TitleBar titleBar;
	private XListView listView;
	private VipMemberAdapter adapter;
	private EditText phoneSearchEdit;
	private String restId;
	private ProgressDialog progressDialog;
	/**
	 * pageNo is the last page requested and starts at 1; pageSize is sent with every search.
	 */
	int pageNo = 1, pageSize = 30;
	/**
	 * Phone filter: null or empty means no filter, and the text watcher fires a search only at 11
	 * or 0 characters.
	 */
	String searchPhone = null;
	private RefreshReceiver refreshReceiver;

	private void showProgress() {
		// A new dialog is built for each load; it is cancelable, so the user can close it while
		// the task keeps running.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中...");
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/**
	 * 加载分页数据
	 * 
	 * @param pageNo
	 *            请求的页码
	 */
	private void loadPage(int pageNo) {
		showProgress();
		if (NetworkUtil.isNetworkAvailable(VipManage.this)) {
			searchTask = new SearchVipTask();
			searchTask.execute(restId, "" + pageNo, searchPhone);
		} else {
			// When offline, the dialog is closed at once and no request follows.
			dismissProgress();
		}
	}

	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public View getContentView() {
		return null;
	}

	public void initData() {
	}

	public void initView() {
		titleBar = (TitleBar) findViewById(R.id.tb_vip_manage_title);
		titleBar.tvBack.setText("返回");
		titleBar.tvBack.setTextSize(20);

		titleBar.tvHome.setText("新建");
		titleBar.tvHome.setTextSize(20);

		titleBar.tvTitle.setText("会员管理");
		titleBar.tvTitle.setTextSize(20);
		listView = (XListView) findViewById(R.id.lv_vip_list);
		phoneSearchEdit = (EditText) findViewById(R.id.et_vip_search_by_phone);
		// The cursor stays hidden until the search box is first clicked.
		phoneSearchEdit.setCursorVisible(false);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_layout_title_back:
			finish();
			break;
		case R.id.tv_layout_title_home:
			startActivity(new Intent(this, NewCreateVip.class));
			break;
		case R.id.et_vip_search_by_phone:
			phoneSearchEdit.setCursorVisible(true);
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_manage);
		SharedPreferences sharedPreferences = getSharedPreferences("user",
				MODE_PRIVATE);
		restId = sharedPreferences.getString("rest_id", null);
		refreshReceiver = new RefreshReceiver();
		IntentFilter intentFilter = new IntentFilter("refresh");
		// Registered before the first load so refresh broadcasts are caught while this screen
		// exists; onDestroy unregisters it.
		registerReceiver(refreshReceiver, intentFilter);
		initView();
		setListenerOrAdapter();
		loadPage(pageNo);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}

	public void setListenerOrAdapter() {
		titleBar.tvBack.setOnClickListener(this);
		titleBar.tvHome.setOnClickListener(this);
		listView.setXListViewListener(new LoadListener());
		listView.setOnItemClickListener(new ItemClickListener());
		adapter = new VipMemberAdapter(this);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		// Both pull-down refresh and pull-up load-more are routed to LoadListener.
		listView.setPullLoadEnable(true);
		// 添加搜索框的点击监听事件
		phoneSearchEdit.setOnClickListener(this);
		// 添加搜索框文本改变监听器
		phoneSearchEdit.addTextChangedListener(new PhoneTextWatcher());
	}

	private SearchVipTask searchTask;

	class SearchVipTask extends AsyncTask<String, Integer, List<VipMember>> {

		protected List<VipMember> queryVipMembers(String... params) {
			/** 餐厅id */
			String restId = params[0];
			/** 页码 */
			int pageNo = Integer.parseInt(params[1]);
			// Parameters arrive as restId, the page number as text, and the phone; the page text
			// must parse as an integer, which loadPage ensures.
			String mobile = params[2];
			Log.e("Gee","mobile的内容为======="+searchPhone);
			List<VipMember> vipMemberList = new ArrayList<VipMember>();
			try {
				String result = null;
				// A null or empty phone is sent as "", which requests the unfiltered list.
				if (TextUtils.isEmpty(mobile)) {
					result = ApiService.getService().searchVipMember(restId,
							pageNo, pageSize, "");
				} else {
					result = ApiService.getService().searchVipMember(restId,
							pageNo, pageSize, mobile);
				}
				// Only a non-empty reply is parsed; otherwise, or on any exception, an empty list
				// is returned, which showResult reports as no more data.
				if (result != null && !result.equals("")) {
					if (vipMemberList.size() > 0) {
						vipMemberList.clear();
					}
					vipMemberList.addAll(MeiTuanQuanParser
							.getVipMembers(result));
					if (vipMemberList.size() > 0) {
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return vipMemberList;
		}

		protected void showResult(List<VipMember> result) {
			super.onPostExecute(result);
			/** 用Collections的静态方法反序排序VipMember列表 */
			Collections.sort(result, Collections.reverseOrder());
			// The sort needs VipMember to be Comparable and orders only this page, not rows
			// already shown. pageNo is read when the task ends, so page 1 replaces the adapter's
			// rows and later pages append.
			if (result.size() > 0) {
				if (pageNo == 1) {
					adapter.clearList();
					adapter.addList(result);
					adapter.notifyDataSetChanged();
				} else {
					adapter.addListNoInit(result);
					adapter.notifyDataSetChanged();
				}
				// Both indicators are stopped because either gesture may have started this load.
				listView.stopRefresh();
				listView.stopLoadMore();
			} else {
				if (pageNo == 1) {
					adapter.addList(result);
					adapter.notifyDataSetChanged();
				} else {
					adapter.addListNoInit(result);
					adapter.notifyDataSetChanged();
				}
				adapter.addListNoInit(result);
				adapter.notifyDataSetChanged();
				// An empty page still ends both indicators, so the list can be pulled again.
				listView.stopRefresh();
				listView.stopLoadMore();
				ToastUtil.makeShortText(VipManage.this, "没有更多数据");
			}
		}

		@Override
		protected List<VipMember> doInBackground(String... params) {
			return queryVipMembers(params);
		}

		@Override
		protected void onPostExecute(List<VipMember> result) {
			// Progress is closed on the UI thread before the rows change.
			dismissProgress();
			showResult(result);
		}
	}

	class LoadListener implements XListView.IXListViewListener {

		public void onLoadMore() {
			// While a phone filter is set, load-more repeats page 1 instead of paging; otherwise
			// it advances, e.g. from page 2 to page 3.
			if (!TextUtils.isEmpty(searchPhone)) {
				pageNo = 1;
				loadPage(pageNo);
			} else {
				pageNo++;
				loadPage(pageNo);
			}
		}

		public void onRefresh() {
			pageNo = 1;
			loadPage(pageNo);
		}
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.setClass(VipManage.this, UpdateOrDeleteVipActivity.class);
			Bundle bundle = new Bundle();
			// The position is shifted by one, so the row at position 1 opens memberList entry 0.
			bundle.putSerializable("vip", adapter.memberList.get(position - 1));
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	class PhoneTextWatcher implements TextWatcher {

		/**
		 * 改变后
		 */
		public void afterTextChanged(Editable s) {
			// Only lengths 11 and 0 trigger a reload, both from page 1: typing the 11th digit
			// searches, deleting one digit keeps the rows shown, and clearing the box lists all
			// members again.
			searchPhone = phoneSearchEdit.getText().toString();
			if (searchPhone.length() == 11) {
				Log.e("Gee","输入的内容为======="+searchPhone);
				pageNo = 1;
				loadPage(pageNo);
			}
			if (searchPhone.length() == 0) {
				pageNo = 1;
				loadPage(pageNo);
			}
		}

		/**
		 * 改变前
		 */
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		/**
		 * 正在改变
		 */
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

	class RefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The reload restarts from page 1 with whatever phone filter is current.
			if (intent.getAction().equals("refresh")) {
				Log.e("Gee", "我收到了广播！");
				pageNo = 1;
				loadPage(pageNo);
			}
		}
	}
}
