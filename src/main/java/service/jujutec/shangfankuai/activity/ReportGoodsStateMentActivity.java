/*
 * Shows a per-dish sales report for the restaurant whose id comes from the "user" preferences,
 * filtered by a date range and a dish category and sorted by count or money. onCreate sets a
 * default range and, when the network is up, starts a background runnable. A message with what 0
 * on handler fills the category lists once and calls startLoad. LoadTask fetches every page on a
 * worker thread, then on the main thread replaces or extends the shared dishes list that
 * DishReportAdapter renders. The search, sort and category controls change the query fields and
 * call startLoad again, each behind a freshly created loadingDialog.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.DishReportAdapter;
import service.jujutec.shangfankuai.bean.CanMenuType;
import service.jujutec.shangfankuai.bean.DishReport;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.dao.DishTypeDao;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import service.jujutec.shangfankuai.printer.DateUtils2;
import service.jujutec.shangfankuai.printer.LoadingDialog;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.zxing.view.DropDownPopup;
import service.jujutec.shangfankuai.zxing.view.PopupItems.ItemClickListener;

public class ReportGoodsStateMentActivity extends Activity implements
		OnClickListener, ItemClickListener {

	/**
	 * Captured once when the activity is built; the end-date picker rejects any day later than
	 * this moment.
	 */
	private Calendar calendar = Calendar.getInstance();
	private DishTypeDao dishDataStore = new DishTypeDao();
	/**
	 * typeNames and typeIds are parallel lists: one index gives a category's label and its id.
	 * Index 0 is "全部" paired with the empty id, which is sent as dishBtype.
	 */
	private List<String> typeNames = new ArrayList<String>();
	private List<String> typeIds = new ArrayList<String>();
	private List<DishReport> dishItems = new ArrayList<DishReport>();
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * views.
	 */
	Handler handler = new MessageHandler();

	private RelativeLayout typeFilterLayout;
	TextView startDateView, endDateView;
	private TextView dishTypeLabel;
	private TextView numberLabel, moneyLabel;
	private Button numberButton, moneyButton;
	private ImageView backButton;
	private XListView dishListView;
	private DishReportAdapter dishAdapter;
	/**
	 * Passed to DishReportAdapter when the views are bound, and read by setchangeview to choose
	 * the two column labels.
	 */
	private boolean isMoneyMode = false;
	/**
	 * Sent as the isAsc argument of every report request.
	 */
	private boolean sortByMoney = false;
	private TextView searchButton;
	private LoadingDialog loadingDialog;
	List<CanMenuType> businessTypes;
	private boolean firstLoad = true;
	private DropDownPopup dropDownPopup;
	private SharedPreferences prefs;
	private boolean ready = false;
	private boolean loaded = false;
	private boolean refreshing = false;
	private boolean loadingMore = false;
	String startDate, endDate, restId;
	int year, month, day;
	// 分页
	int pageNumber = 1;// 当前页数
	int pageSize = 20;
	/**
	 * Rows asked for per request by LoadTask; a page that comes back with exactly this many rows
	 * triggers another request.
	 */
	int pageLimit = 99;// 每次查询的数量
	int endDay;
	int totalCount, pageCount;
	/**
	 * This same list object is handed to dishAdapter, so it is changed in place with clear and
	 * addAll; assigning a new list would leave the adapter showing the old one.
	 */
	List<DishReport> dishes = new ArrayList<DishReport>();
	/**
	 * Sort column sent to the server, set to "count_num" or "count_money" by the sort controls.
	 */
	private String orderField = "count_num";
	private ImageView rightIcon;
	String monthText, dayText;
	LoadTask loadTask;

	/**
	 * 从服务接口加载单品报表数据
	 */
	private List<DishReport> fetchDishReport(String resId, String countType,
			String startTime, String endTime, String dishBtype,
			boolean isAsc, String orderBy, int pageNumber,
			int pageSize) {
		// On no answer or an exception, null is returned so callers can tell a failed load from an empty one.
		List<DishReport> dishes = new ArrayList<DishReport>();
		JSONArray array;
		try {
			String dishReportBy = ApiService.getService().getDisheForReportBy(
					resId, countType, startTime, endTime, dishBtype,
					isAsc, orderBy, pageNumber, pageSize);
			System.out.println("aa"+dishReportBy);
			// A null response (no answer from the server) returns null, like an exception.
			if (dishReportBy != null) {
				// Each element of Response.can_dishecount_list becomes one DishReport. A missing
				// key makes getString throw, so the page yields null rather than a partial list.
				JSONObject jsonObject = new JSONObject(dishReportBy);
				array = jsonObject.getJSONObject("Response").getJSONArray(
						"can_dishecount_list");
				for (int i = 0; i < array.length(); i++) {
					DishReport entity = new DishReport();
					JSONObject object = array.getJSONObject(i);
					entity.setId(object.getString("id"));
					entity.setDish_id(object.getString("dish_id"));
					entity.setDish_name(object.getString("dish_name"));
					entity.setRes_id(object.getString("res_id"));
					entity.setCount_date(object.getString("count_date"));
					entity.setCount_money(object.getString("count_money"));
					entity.setCount_num(object.getString("count_num"));
					entity.setDish_type(object.getString("dish_type"));
					entity.setDishtype_name(object.getString("dishtype_name"));
					dishes.add(entity);
				}
				return dishes;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return null;
	}

	/**
	 * Gathers all pages into dishResults, a field cleared at the start of each run; startLoad
	 * creates a new task every time.
	 */
	class LoadTask extends AsyncTask<String, String, List<DishReport>> {

		List<DishReport> dishResults = new ArrayList<DishReport>();

		@Override
		protected List<DishReport> doInBackground(String... params) {
			List<DishReport> dishResult = new ArrayList<DishReport>();
			/**
			 * 为了查询完所有的单品报表数据，循环分页查询，每次查询数量为pageLimit
			 */
			int pageNumberSum = 1;
			dishResults.clear();
			do {
				dishResult.clear();
				// "%20" is the URL-encoded space, so the range runs from 00:00:00 on startDate to
				// 23:59:59 on endDate. Example with pageLimit 99 and 150 matching rows: page 1
				// returns 99, page 2 returns 51, and the loop ends with 150. With exactly 198
				// rows, a third request returns 0 and ends it.
				dishResult = fetchDishReport(restId, "",
						startDate + "%2000:00:00", endDate + "%2023:59:59",
						selectedTypeId, sortByMoney, orderField, pageNumberSum, pageLimit);
				// A failure on any page throws away the pages already gathered and reports the
				// whole load as failed.
				if (dishResult == null) {
					return null;
				}
				dishResults.addAll(dishResult);
				pageNumberSum++;
			} while (pageLimit == dishResult.size());
			return dishResults;
		}

		@Override
		protected void onPostExecute(List<DishReport> result) {
			super.onPostExecute(result);
			// On failure the list keeps its earlier contents; only the list indicators and the
			// dialog are reset, and a toast asks the user to retry.
			if (result == null) {
				dishListView.stopRefresh();
				dishListView.stopLoadMore();
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				ToastUtil.makeLongText(ReportGoodsStateMentActivity.this,
						"数据加载失败，请重试");
				return;
			}
			// pageNumber 1 replaces the list and scrolls to the top; any other value appends.
			// doInBackground never reads pageNumber, only its own page counter.
			if (pageNumber == 1) {
				dishes.clear();
				dishes.addAll(result);
				dishAdapter.notifyDataSetChanged();
				dishListView.setSelection(0);
				dishListView.stopRefresh();
				dishListView.stopLoadMore();
			} else {
				dishes.addAll(result);
				dishAdapter.notifyDataSetChanged();
				dishListView.stopRefresh();
				dishListView.stopLoadMore();
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}

	}

	// 启动异步加载
	final void startLoad() {
		// Each call creates and runs a new task; loadTask holds only the most recent one.
		loadTask = new LoadTask();
		loadTask.execute();
	}

	class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 0:
				// firstLoad stops the category lists from gaining duplicate entries if message 0
				// is handled again. businessTypes must already be filled when this runs.
				if (firstLoad) {
					typeNames.add("全部");
					typeIds.add("");
					for (int i = 0; i < businessTypes.size(); i++) {
						typeIds.add(businessTypes.get(i).getId());
						typeNames.add(businessTypes.get(i).getBtype_name());
					}
					firstLoad = false;
				}
				startLoad();
				break;
			case 1:

				LogUtils.printContent(ReportGoodsStateMentActivity.this,
						dishes.toString());
				// Unlike onPostExecute, this dismisses loadingDialog without a null check.
				dishListView.setAdapter(dishAdapter);
				loadingDialog.dismiss();

				break;
			}
		}
	}

	private class GoodsStateDateListener implements OnDateSetListener {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			startDateView.setText(DateUtils2.getStartDate(year, monthOfYear,
					dayOfMonth));
			// startDate is read back from the view, so the query uses exactly the text shown.
			startDate = startDateView.getText().toString();
		}
	}

	private class GoodsStateChineseDateListener implements OnDateSetListener {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// 获得当前日期
			Calendar c = Calendar.getInstance();
			// 指定日期
			c.set(year, monthOfYear, dayOfMonth);
			// The check is against calendar, fixed at creation. Picking today passes; picking
			// tomorrow reopens the picker at calendar's date, shows a toast and leaves endDate
			// unchanged.
			if (c.getTimeInMillis() > calendar.getTimeInMillis()) {

				new DatePickerDialog(ReportGoodsStateMentActivity.this,
						new GoodsStateChineseDateListener(), calendar
								.get(Calendar.YEAR), calendar
								.get(Calendar.MONTH), calendar
								.get(Calendar.DAY_OF_MONTH)).show();

				ToastUtil
						.makeLongText(ReportGoodsStateMentActivity.this,
								"时间不能大于当前时间...");
			} else {
				endDateView.setText(DateUtils2.getStartDate(year, monthOfYear,
						dayOfMonth));
				endDate = endDateView.getText().toString();
			}

		}
	}

	private void loadPrefs() {
		prefs = getSharedPreferences("user", MODE_PRIVATE);
		// restId is null when no rest_id is saved, and it is passed unchanged into every request.
		restId = prefs.getString("rest_id", null);
	}

	private void bindViews() {
		typeFilterLayout = (RelativeLayout) findViewById(R.id.fenlei);// 分类
		startDateView = (TextView) findViewById(R.id.search_from);// 开始时间
		endDateView = (TextView) findViewById(R.id.search_to);// 结束时间
		dishTypeLabel = (TextView) findViewById(R.id.dishestypes);// 分类名
		numberLabel = (TextView) findViewById(R.id.numormoney);// 计数/金额
		moneyLabel = (TextView) findViewById(R.id.isnumormoney);// 计数/金额
		rightIcon = (ImageView) findViewById(R.id.ivright);
		numberButton = (Button) findViewById(R.id.numbtn);// 数量
		moneyButton = (Button) findViewById(R.id.moneybtn);// 金额
		backButton = (ImageView) findViewById(R.id.bt_back);// 返回
		searchButton = (TextView) findViewById(R.id.search_btn);// 查询
		dishListView = (XListView) findViewById(R.id.cusrequest);
		// With pull-to-refresh and load-more off, the list reloads only through the on-screen
		// controls.
		dishListView.setPullLoadEnable(false);// 能否加载更多
		dishListView.setPullRefreshEnable(false);// 能否刷新
		dishAdapter = new DishReportAdapter(dishes, ReportGoodsStateMentActivity.this,
				isMoneyMode);
		dishListView.setAdapter(dishAdapter);
	}

	private void bindListeners() {
		typeFilterLayout.setOnClickListener(this);
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		numberButton.setOnClickListener(this);
		moneyButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		numberLabel.setOnClickListener(this);
		moneyLabel.setOnClickListener(this);
		dishListView
				.setXListViewListener(new ReportGoodsStateMentListListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_home:
			Intent intent1 = new Intent(ReportGoodsStateMentActivity.this,
					HomeActivity.class);
			startActivity(intent1);
			finish();
			break;
		case R.id.bt_back:
			finish();
			break;
		case R.id.search_from:
			new DatePickerDialog(ReportGoodsStateMentActivity.this,
					new GoodsStateDateListener(), calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar
							.get(Calendar.DAY_OF_MONTH)).show();

			break;
		case R.id.search_to:
			// 获得当前日期
			Calendar c = Calendar.getInstance();
			new DatePickerDialog(ReportGoodsStateMentActivity.this,
					new GoodsStateChineseDateListener(),
					c.get(Calendar.YEAR),
					c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.search_btn:
			loadingDialog = LoadingDialog
					.createDialog(ReportGoodsStateMentActivity.this);
			loadingDialog.setMessage("正在加载请稍后...");
			loadingDialog.show();
			if (NetworkUtil
					.isNetworkAvailable(ReportGoodsStateMentActivity.this)) {
				// The two dates are compared as text, character by character. An equal start and
				// end passes, so a single day can be queried.
				if (startDate.compareTo(endDate) > 0) {
					loadingDialog.dismiss();
					ToastUtil.makeLongText(ReportGoodsStateMentActivity.this,
							"起始时间不能大于结束时间！");
				} else {
					// Resetting pageNumber makes onPostExecute replace the list instead of
					// appending to it.
					pageNumber = 1;
					startLoad();
				}
			} else {
				loadingDialog.dismiss();
				ToastUtil.makeLongText(ReportGoodsStateMentActivity.this,
						"请检查网络连接");
			}
			break;
		case R.id.numbtn:
			loadingDialog = LoadingDialog
					.createDialog(ReportGoodsStateMentActivity.this);
			loadingDialog.setMessage("正在加载请稍后...");
			loadingDialog.show();
			// Unlike the label taps below, these two buttons leave pageNumber as it is, so
			// onPostExecute appends unless it is already 1.
			sortByMoney = false;
			orderField = "count_num";
			startLoad();
			break;
		case R.id.moneybtn:
			loadingDialog = LoadingDialog
					.createDialog(ReportGoodsStateMentActivity.this);
			loadingDialog.setMessage("正在加载请稍后...");
			loadingDialog.show();
			sortByMoney = false;
			orderField = "count_money";
			startLoad();
			break;
		case R.id.fenlei:
			dropDownPopup = new DropDownPopup(ReportGoodsStateMentActivity.this);
			// The popup lists typeNames; the tapped index comes back through onItemClick.
			dropDownPopup.refreshData(typeNames, 0);
			dropDownPopup.setWidth(typeFilterLayout.getWidth());
			dropDownPopup.setOutsideTouchable(false);
			dropDownPopup.showAsDropDown(typeFilterLayout);
			dropDownPopup.setItemListener(this);
			break;
		case R.id.numormoney:
			loadingDialog = LoadingDialog
					.createDialog(ReportGoodsStateMentActivity.this);
			loadingDialog.setMessage("正在加载请稍后...");
			loadingDialog.show();
			// Each tap flips the order direction and restarts at page 1. Example: the first tap
			// sends isAsc true sorted by count_num, and the next tap sends false.
			sortByMoney = sortByMoney ? false : true;
			orderField = "count_num";
			pageNumber = 1;
			startLoad();
			break;
		case R.id.isnumormoney:
			loadingDialog = LoadingDialog
					.createDialog(ReportGoodsStateMentActivity.this);
			loadingDialog.setMessage("正在加载请稍后...");
			loadingDialog.show();
			sortByMoney = sortByMoney ? false : true;
			orderField = "count_money";
			pageNumber = 1;
			startLoad();

			break;
		}
	}

	String selectedTypeId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_state_ment);
		// Shown before the network check. It is dismissed by handler case 1 or by LoadTask, or at
		// once when offline.
		loadingDialog = LoadingDialog.createDialog(this);
		loadingDialog.setMessage("正在加载请稍后...");
		loadingDialog.show();
		loadPrefs();
		bindViews();
		bindListeners();
		Calendar c = Calendar.getInstance();
		endDateView.setText(DateUtils2.getStartDate(c.get(Calendar.YEAR), c
				.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)));
		// Example: opened on 15 March, the end date shows 15 March and the start date moves to the
		// 1st of March.
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
				.getActualMinimum(Calendar.DAY_OF_MONTH));
		String time = DateUtils2.getStartDate(c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		startDateView.setText(time);
		startDate = time;
		// startDate and endDate start here; the date pickers update them along with the text views.
		endDate = endDateView.getText().toString();
		if (NetworkUtil.isNetworkAvailable(this)) {// 如果检测到网络已连接
			// The initial load starts from here only; with no network, nothing is loaded until a
			// search is tapped.
			Thread getBusinessTypeThread = new Thread(
					new ReportGoodsStateMentLoadRunnable(this));
			getBusinessTypeThread.start();
		} else {
			loadingDialog.dismiss();
			ToastUtil.makeLongText(this, "请检查网络连接");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.goods_state_ment, menu);
		return true;
	}

	@Override
	public void onItemClick(int position) {
		if (position >= 0 && position <= typeNames.size()) {
			loadingDialog = LoadingDialog
					.createDialog(ReportGoodsStateMentActivity.this);
			loadingDialog.setMessage("正在加载请稍后...");
			loadingDialog.show();
			// The same index picks the label shown and the id sent as dishBtype on the next load.
			dishTypeLabel.setText(typeNames.get(position));
			selectedTypeId = typeIds.get(position);
			startLoad();
		} else {
			ToastUtil.makeLongText(ReportGoodsStateMentActivity.this,
					"请选择正确的品类");
		}
	}

	/**
	 * Swaps which label reads "销售数量" and which reads "销售额", depending on isMoneyMode.
	 */
	public void setchangeview() {
		if (isMoneyMode) {
			moneyLabel.setText("销售数量");
			numberLabel.setText("销售额");
		} else {
			numberLabel.setText("销售数量");
			moneyLabel.setText("销售额");
		}

	}

}
