/*
 * Shows a restaurant's paged stock list, filtered by a spinner into four categories: all, or item
 * type "0", "1" or "2". Each category keeps its own cached list, page counter and reload flag.
 * Spinner selection and list pulls go through loadStocks, which either starts a StockQueryTask or
 * shows the cached list. When the task returns, it replaces the cache and adapter on a first load,
 * or appends on a load-more. The shared categoryKey field tells the result handlers which
 * category's state to update. Search filters the cached list of the selected category in memory.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.Activity;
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
import service.jujutec.shangfankuai.helper.ProgressDialogUtil;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.listview.XListView.IXListViewListener;

/**
 * desc:查看库存
 */
public class LookStockActivity extends Activity {
	/**
	 * Page number sent for a category's first load and for every refresh.
	 */
	private String defaultPage = "1";
	/**
	 * One page counter per category, so paging one category does not move another. Load-more
	 * increments the counter and refresh resets it to 1.
	 */
	private int pageAll = 1;
	private int pageType0 = 1;
	private int pageType1 = 1;
	private int pageType2 = 1;
	private String pageSize = "20";
	private LinearLayout backLayout;
	private EditText etSearch;
	private XListView listView;
	private Button btnSearch;
	private Spinner categorySpinner;
	private String[] categories;

	/**
	 * While a flag is true, loadStocks fetches that category from the server. Once false, it just
	 * redisplays the cached list. A successful result clears the flag, and each pull sets it
	 * again.
	 */
	private boolean loadAll = true;
	private boolean loadType0 = true;
	private boolean loadType1 = true;
	private boolean loadType2 = true;

	/**
	 * Cached rows by spinner position: 0 is allStocks, 1 is stocksType0, 2 is stocksType1, 3 is
	 * stocksType2.
	 */
	private List<StockInfoBean.Response.can_menuinfo_list> allStocks = new ArrayList<StockInfoBean.Response.can_menuinfo_list>();
	private List<StockInfoBean.Response.can_menuinfo_list> stocksType0 = new ArrayList<StockInfoBean.Response.can_menuinfo_list>();
	private List<StockInfoBean.Response.can_menuinfo_list> stocksType1 = new ArrayList<StockInfoBean.Response.can_menuinfo_list>();
	private List<StockInfoBean.Response.can_menuinfo_list> stocksType2 = new ArrayList<StockInfoBean.Response.can_menuinfo_list>();

	private SharedPreferences prefs;
	private String userId;
	private String restId;
	StockInfoAdapter adapter;

	/**
	 * Read in onPostExecute: false replaces the category's list, true appends the new page to it.
	 */
	private boolean loadingMore;
	/**
	 * Category of the latest loadStocks call: "" for all, otherwise "0", "1" or "2". The pull
	 * handlers and result handlers branch on it.
	 */
	private String categoryKey;

	/**
	 * Searches only rows already cached for the selected category; the server is not queried. A
	 * match replaces the adapter contents but leaves the caches intact.
	 */
	protected void searchDish() {
		int position = categorySpinner.getSelectedItemPosition();
		String dishName = etSearch.getText().toString().trim();
		if (!TextUtils.isEmpty(dishName)) {
			char c = dishName.charAt(0);
			boolean isCode = false;
			// A leading digit selects a code search, so "102" is compared against code and "鱼"
			// against dish_name.
			if (c >= '0' && c <= '9') {
				isCode = true;
			}
			List<StockInfoBean.Response.can_menuinfo_list> lists = new ArrayList<StockInfoBean.Response.can_menuinfo_list>();
			List<StockInfoBean.Response.can_menuinfo_list> listsFrom = new ArrayList<StockInfoBean.Response.can_menuinfo_list>();
			// Same position-to-list mapping as the spinner listener, so the search covers exactly
			// the rows of the selected category.
			switch (position) {
			case 0:
				listsFrom.addAll(allStocks);
				break;
			case 1:
				listsFrom.addAll(stocksType0);
				break;
			case 2:
				listsFrom.addAll(stocksType1);
				break;
			case 3:
				listsFrom.addAll(stocksType2);
				break;
			}
			for (int i = 0; i < listsFrom.size(); i++) {
				if (isCode) {
					// Whole-string equals: "10" does not match code "102", and a partial name
					// finds nothing.
					if (listsFrom.get(i).code.equals(dishName)) {
						lists.add(listsFrom.get(i));
					}
				} else {
					if (listsFrom.get(i).dish_name.equals(dishName)) {
						lists.add(listsFrom.get(i));
					}
				}
			}
			// With no match, the current list stays on screen and only a toast is shown.
			if (lists.size() == 0) {
				Toast.makeText(LookStockActivity.this, "没有此菜品!", Toast.LENGTH_SHORT)
						.show();
			} else {
				adapter.clearAndSetList(lists);
			}
		} else {
			Toast.makeText(LookStockActivity.this, "菜品或代码不能为空!",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void initViews() {
		categorySpinner = (Spinner) findViewById(R.id.sp_look_stock_item);
		listView = (XListView) findViewById(R.id.lv_look_stock);
		btnSearch = (Button) findViewById(R.id.btn_search_dish);
		etSearch = (EditText) findViewById(R.id.et_dish_name);
		backLayout = (LinearLayout) findViewById(R.id.ll_look_back);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title_name);
		tvTitle.setText("查看库存");
		// Needs categories to be set already, which onCreate does before calling initViews.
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
					int position, long id) {

				// Turns spinner positions 0 to 3 into the category codes "", "0", "1" and "2" that
				// the server query and categoryKey use.
				switch (position) {
				case 0:
					filterByCategory("");
					break;
				case 1:
					filterByCategory("0");
					break;
				case 2:
					filterByCategory("1");
					break;
				case 3:
					filterByCategory("2");
					break;
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		backLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LookStockActivity.this.finish();
			}
		});
	}

	private void setupCategorySpinner() {
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_top_actionbar, categories);

		categorySpinner.setAdapter(spinnerAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_stock);
		// Must come before initViews, because setupCategorySpinner builds its adapter from this
		// array.
		categories = new String[] { "全部", "单品", "套餐", "原料" };
		prefs = getSharedPreferences("user", MODE_PRIVATE);
		userId = prefs.getString("userid", null);
		restId = prefs.getString("rest_id", null);
		initViews();
		bindListeners();
	}

	/**
	 * Clears loadingMore so the result replaces rather than appends. It always asks for page 1
	 * with the progress dialog, but only when that category's load flag is still true.
	 */
	final void filterByCategory(String itemCode) {
		loadingMore = false;
		if ("".equals(itemCode)) {
			loadStocks(loadAll, itemCode, allStocks, defaultPage, true);
		} else if ("0".equals(itemCode)) {
			loadStocks(loadType0, itemCode, stocksType0, defaultPage, true);
		} else if ("1".equals(itemCode)) {
			loadStocks(loadType1, itemCode, stocksType1, defaultPage, true);
		} else {
			loadStocks(loadType2, itemCode, stocksType2, defaultPage, true);
		}
	}

	private void loadStocks(boolean loadIt, String category,
			List<can_menuinfo_list> showStocks, String page,
			boolean showProgress) {
		// Set before either branch, so later pulls and the eventual task result apply to this
		// category.
		this.categoryKey = category;
		if (loadIt) {
			new StockQueryTask(page, showProgress).execute(category);
		} else {
			adapter.clearAndSetList(showStocks);
		}
	}

	/**
	 * Pull handlers for the list. Each one marks the current category for reload, adjusts its page
	 * counter and loads without a progress dialog. Each also clears the search box, since results
	 * rebuild the list.
	 */
	class ListPullListener implements IXListViewListener {
		@Override
		public void onLoadMore() {
			loadingMore = true;
			etSearch.setText("");

			if (categoryKey.equals("")) {
				loadAll = true;
				// Example: with pageAll at 1, the second page is requested as "2" and appended on
				// return.
				pageAll = pageAll + 1;
				loadStocks(loadAll, "", allStocks, pageAll + "", false);
			} else if (categoryKey.equals("0")) {
				loadType0 = true;
				pageType0 = pageType0 + 1;
				loadStocks(loadType0, "0", stocksType0, pageType0 + "", false);
			} else if (categoryKey.equals("1")) {
				pageType1 = pageType1 + 1;
				loadType1 = true;
				loadStocks(loadType1, "1", stocksType1, pageType1 + "", false);
			} else {
				pageType2 = pageType2 + 1;
				loadType2 = true;
				loadStocks(loadType2, "2", stocksType2, pageType2 + "", false);
			}

		}

		@Override
		public void onRefresh() {
			loadingMore = false;
			etSearch.setText("");
			if (categoryKey.equals("")) {
				loadAll = true;
				// Refresh goes back to page 1 and, with loadingMore false, replaces the cached
				// list.
				pageAll = 1;
				loadStocks(loadAll, "", allStocks, defaultPage, false);
			} else if (categoryKey.equals("0")) {
				loadType0 = true;
				pageType0 = 1;
				loadStocks(loadType0, "0", stocksType0, defaultPage, false);
			} else if (categoryKey.equals("1")) {
				loadType1 = true;
				pageType1 = 1;
				loadStocks(loadType1, "1", stocksType1, defaultPage, false);
			} else {
				loadType2 = true;
				pageType2 = 1;
				loadStocks(loadType2, "2", stocksType2, defaultPage, false);
			}
		}
	}

	/**
	 * Runs one paged stock query off the UI thread. The page and dialog choice are fixed per
	 * instance, and the category arrives as the execute argument.
	 */
	class StockQueryTask extends
			AsyncTask<String, Integer, StockInfoBean> {

		String page;
		boolean showProgress;

		public StockQueryTask(String page, boolean showProgress) {
			this.page = page;
			this.showProgress = showProgress;
		}

		@Override
		protected StockInfoBean doInBackground(String... params) {
			String category = params[0];
			// Sends the restaurant id from preferences, the requested page, the fixed page size of
			// 20 and the category code.
			StockInfoBean infoBean = StockApi.doGetLookStockNum(restId,
					page, pageSize, category);
			return infoBean;
		}

		@Override
		protected void onPostExecute(StockInfoBean result) {
			// A result_flag of 0 counts as success. A null result or any other flag falls through
			// to the "no more data" toast.
			if (result != null && result.Response.result_flag == 0) {
				List<can_menuinfo_list> list = result.Response.can_menuinfo_list;
				// Both pull indicators are stopped whichever gesture started the load.
				listView.stopLoadMore();
				listView.stopRefresh();
				if (!loadingMore) {
					// An empty first page changes nothing, and the load flag stays true, so
					// selecting the category again refetches.
					if (list != null && list.size() != 0) {
						setFlgAndAdapter(list);
					}

				} else {
					// A null page is appended as an empty list, so the load flag is still cleared
					// and loadingMore reset.
					updateFlagAndAdapter(list != null ? list : new ArrayList<can_menuinfo_list>());
				}
				ProgressDialogUtil.closeProgressDialog();
			} else {
				ProgressDialogUtil.closeProgressDialog();
				listView.stopLoadMore();
				listView.stopRefresh();
				// Closes the dialog and stops the pull indicators here too, so a failed query does
				// not leave them spinning.
				if (LookStockActivity.this != null) {
					Toast.makeText(LookStockActivity.this, "没有更多数据了", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (showProgress) {
				ProgressDialogUtil.showProgressDialog(LookStockActivity.this,
						"正在查询,请稍后...");
			}

		}

	}

	/**
	 * The "" branch always creates a new adapter. The other branches reuse the current one, and an
	 * empty one is created first if none exists yet.
	 */
	public void setFlgAndAdapter(List<can_menuinfo_list> list) {
		// Makes sure an adapter exists before the "0", "1" and "2" branches call clearAndSetList
		// on it.
		if (adapter == null) {
			adapter = new StockInfoAdapter(new ArrayList<can_menuinfo_list>(), LookStockActivity.this);
			listView.setAdapter(adapter);
		}
		if (categoryKey.equals("")) {
			loadAll = false;
			allStocks.clear();
			allStocks.addAll(list);
			adapter = new StockInfoAdapter(list, LookStockActivity.this);
			listView.setAdapter(adapter);
		} else if (categoryKey.equals("0")) {
			loadType0 = false;
			stocksType0.clear();
			stocksType0.addAll(list);
			adapter.clearAndSetList(stocksType0);
		} else if (categoryKey.equals("1")) {
			loadType1 = false;
			stocksType1.clear();
			stocksType1.addAll(list);
			adapter.clearAndSetList(stocksType1);
		} else {
			loadType2 = false;
			stocksType2.clear();
			stocksType2.addAll(list);
			adapter.clearAndSetList(stocksType2);
		}
	}

	/**
	 * Appends a load-more page to both the category cache and the adapter's dataList, then
	 * redraws. It also resets loadingMore so the next plain load replaces again.
	 */
	public void updateFlagAndAdapter(List<can_menuinfo_list> list) {
		loadingMore = false;
		if (categoryKey.equals("")) {
			loadAll = false;
			allStocks.addAll(list);
			adapter.dataList.addAll(list);
			adapter.notifyDataSetChanged();
		} else if (categoryKey.equals("0")) {
			loadType0 = false;
			stocksType0.addAll(list);
			adapter.dataList.addAll(list);
			adapter.notifyDataSetChanged();
		} else if (categoryKey.equals("1")) {
			loadType1 = false;
			stocksType1.addAll(list);
			adapter.dataList.addAll(list);
			adapter.notifyDataSetChanged();
		} else {
			loadType2 = false;
			stocksType2.addAll(list);
			adapter.dataList.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}
}
