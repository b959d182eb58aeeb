/*
 * Lists single dishes of a restaurant one page at a time, filtered by a dish-type spinner built
 * from DishTypeDao. Unlike the stock view, it has one shared page counter, and every result
 * replaces the shown list instead of appending. Spinner changes, list pulls and returns from a
 * child screen with RESULT_OK all reload through StockSingleQueryTask. Search filters only the
 * rows currently in the adapter.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.StockInfoAdapter;
import service.jujutec.shangfankuai.bean.StockInfoBean;
import service.jujutec.shangfankuai.bean.StockInfoBean.Response.can_menuinfo_list;
import service.jujutec.shangfankuai.common.StockApi;
import service.jujutec.shangfankuai.dao.DishTypeDao;
import service.jujutec.shangfankuai.helper.ProgressDialogUtil;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.listview.XListView.IXListViewListener;

/**
 * desc:单品成分管理
 */
public class SingleManagerActivity extends Activity {
	private String defaultPage = "1";
	private String pageSize = "20";
	private LinearLayout backLayout;
	private EditText etSearch;
	private XListView listView;
	private Button btnSearch;
	private Spinner categorySpinner;

	/**
	 * Set when a query fails or returns a non-zero flag; onActivityResult reads it to decide
	 * whether to reload the previous page as well.
	 */
	private boolean noMoreData;

	private SharedPreferences prefs;
	private String userId;
	String restId;
	StockInfoAdapter adapter;

	private boolean loadingMore;
	String categoryId;
	/**
	 * One page counter shared by every category. Selecting a category sends page "1" but does not
	 * reset this field; refresh does.
	 */
	int page = 1;

	List<String> categories;

	/**
	 * Each call starts a new task with the category and page as the two execute arguments, in that
	 * order.
	 */
	final void loadStocks(String category,final String currentPage) {
		new StockSingleQueryTask().execute(category,currentPage);
	}

	protected void searchDish() {
		String dishName = etSearch.getText().toString().trim();
		if (!TextUtils.isEmpty(dishName)) {
			char c = dishName.charAt(0);
			boolean isCode = false;
			if (c >= '0' && c <= '9') {
				isCode = true;
			}
			List<StockInfoBean.Response.can_menuinfo_list> lists = new ArrayList<StockInfoBean.Response.can_menuinfo_list>();

			// Searches only the rows the adapter currently shows, that is, the latest page or the
			// last search result. With no adapter yet, the loop does not run and the "not found"
			// toast appears.
			for (int i = 0; adapter != null && i < adapter.dataList.size(); i++) {
				if (isCode) {
					if (adapter.dataList.get(i).code.equals(dishName)) {
						lists.add(adapter.dataList.get(i));
					}
				} else {
					// Text that does not start with a digit is compared, as a whole string, with
					// dish_btype rather than the dish name.
					if (adapter.dataList.get(i).dish_btype.equals(dishName)) {
						lists.add(adapter.dataList.get(i));
					}
				}
			}
			if (lists.size() == 0) {
				Toast.makeText(SingleManagerActivity.this, "没有此菜品!", Toast.LENGTH_SHORT)
						.show();
			} else {
				adapter.clearAndSetList(lists);
			}
		} else {
			Toast.makeText(SingleManagerActivity.this, "菜品或代码不能为空!",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a child screen reports RESULT_OK, the current page is reloaded. Example: with page
		// 3 and noMoreData set, pages "2" and "3" are both requested, and each result replaces the
		// list as it arrives.
		if (resultCode == RESULT_OK) {
			boolean hasTwoPage = page > 1;
			if (noMoreData & hasTwoPage) {
				loadStocks(categoryId, page - 1+"");
			}
			loadStocks(categoryId, page+"");
		}
	
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initViews() {
		categorySpinner = (Spinner) findViewById(R.id.sp_look_stock_item);
		listView = (XListView) findViewById(R.id.lv_look_stock);
		btnSearch = (Button) findViewById(R.id.btn_search_dish);
		etSearch = (EditText) findViewById(R.id.et_dish_name);
		backLayout = (LinearLayout) findViewById(R.id.ll_look_back);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title_name);
		tvTitle.setText("单品成分管理");
		setupCategorySpinner();
	}

	private void bindListeners() {
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new ListPullListener());
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});

		btnSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchDish();
			}
		});

		categorySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					final int position, long id) {
				// The selected label string itself is sent as the category id. For position 0 that
				// is the prepended "全部" entry.
				categoryId = categories.get(position);
				loadStocks(categoryId,1+"");

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		backLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SingleManagerActivity.this.finish();
			}
		});
	}

	private void setupCategorySpinner() {
		DishTypeDao helper = new DishTypeDao();
		// Parses the restaurant id from preferences, so rest_id must hold an integer. It is read
		// in onCreate before initViews runs.
		categories = helper.getAll(this, Integer.parseInt(restId));
		// Inserting at index 0 shifts every type from the DAO down by one spinner position.
		categories.add(0, "全部");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.spinner_top_actionbar,
				categories);
		categorySpinner.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_stock);
		prefs = getSharedPreferences("user", MODE_PRIVATE);
		userId = prefs.getString("userid", null);
		restId = prefs.getString("rest_id", null);
		initViews();
		bindListeners();
	}

	class ListPullListener implements IXListViewListener {
		@Override
		public void onLoadMore() {
			// Moves to the next shared page. The result replaces, not appends to, the visible
			// rows.
			loadingMore = true;
			page++;
			loadStocks(categoryId, page + "");
			etSearch.setText("");
		}

		@Override
		public void onRefresh() {
			loadingMore = false;
			page=1;
			loadStocks(categoryId, page + "");
			etSearch.setText("");
		}
	}

	class StockSingleQueryTask extends
			AsyncTask<String, Integer, StockInfoBean> {

		@Override
		protected StockInfoBean doInBackground(String... params) {
			String categoryId = params[0];
			String currentPage = params[1];
			// Passes the restaurant id, page, fixed page size of 20, category label, and a
			// constant "0" as the last argument.
			StockInfoBean infoBean = StockApi.doGetStockSingleManager(restId,
					currentPage, pageSize, categoryId,"0");
			return infoBean;
		}

		@Override
		protected void onPostExecute(StockInfoBean result) {
			if (result != null && result.Response.result_flag == 0) {
				List<can_menuinfo_list> list = result.Response.can_menuinfo_list;
				listView.stopLoadMore();
				listView.stopRefresh();
				// On the first success, the adapter is built in singleMode and attached. Later
				// results only swap its contents.
				if (listView.getAdapter() == null) {
					if (adapter == null) {
						adapter = new StockInfoAdapter(list,
								SingleManagerActivity.this);
						adapter.singleMode = true;
					}
					listView.setAdapter(adapter);
				} else {
					adapter.clearAndSetList(list);
				}
			} else {
				listView.stopLoadMore();
				listView.stopRefresh();
				// No replacement happens, so the previous rows stay visible while the page counter
				// has already moved on.
				noMoreData = true;
				Toast.makeText(SingleManagerActivity.this, "没有更多数据了",
						Toast.LENGTH_SHORT).show();
			}
			// Closed on both paths, matching the dialog that onPreExecute opens for every query.
			ProgressDialogUtil.closeProgressDialog();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ProgressDialogUtil.showProgressDialog(SingleManagerActivity.this,
					"正在查询,请稍后...");
		}

	}
}
