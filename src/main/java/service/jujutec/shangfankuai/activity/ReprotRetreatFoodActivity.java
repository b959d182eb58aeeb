/*
 * Shows a report of returned dishes for one restaurant over a date range, in either a summary mode
 * or a per-record detail mode chosen by isVegetableMeal. onCreate builds the views with a default
 * range from the first of the current month through today, then loadReport runs ReportLoadTask,
 * which fetches off the UI thread and hands the list to showReport. Sorting by count or money
 * instead sends an Intent to ReportService through startQuery, and lists passed to refresh are
 * drawn by showList. Both paths fill displayList, the list every adapter here is built on, and
 * detail records are first flattened by getStaticList into resultList.
 */
package service.jujutec.shangfankuai.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.BackStatsAdapter;
import service.jujutec.shangfankuai.adapter.DishesReportAdapter;
import service.jujutec.shangfankuai.query.OrderQuery;
import service.jujutec.shangfankuai.activity.BaseActivity;
import service.jujutec.shangfankuai.bean.DishesOrderCan;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.printer.DateUtils2;
import service.jujutec.shangfankuai.printer.LoadingDialog;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.reportstatistics.ReportTyte;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ReportService;

public class ReprotRetreatFoodActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Picks the mode: true for the per-record detail list, false for summary statistics; both
	 * loading paths and the layout visibility branch on it.
	 */
	boolean isVegetableMeal = false;
	DishesReportAdapter orderAdapter;
	/**
	 * Backing list handed to every adapter built here, so adapters can be replaced while this one
	 * list is cleared and refilled in place.
	 */
	List<DishesOrderCan> displayList = new ArrayList<DishesOrderCan>();
	/**
	 * Raw detail records; getStaticList replaces its contents with its argument before parsing.
	 */
	List<DishesOrderCan> sourceList = new ArrayList<DishesOrderCan>();
	/**
	 * One parsed row per record that has at least one complete dish entry; copied into displayList
	 * by showReport.
	 */
	List<DishesOrderCan> resultList = new ArrayList<DishesOrderCan>();
	XListView listView;
	private String resId;
	private String startDate;
	private String endDate;
	private TextView searchTo;
	private TextView searchFrom;
	private TextView searchButton2;
	private ImageView backButton2;
	private RadioGroup foodRadioGroup;
	private ImageView moneyArrow;
	private ImageView numArrow;
	private RadioButton dayRadio;
	private RadioButton allRadio;
	private View moneyLayout;
	private View numLayout;
	private View statisticsLayout;
	private View vegetableLayout;
	String monthText;
	String dateText;
	String dayText;
	private List<ReportTyte> reportTypes;
	private BackStatsAdapter statisticsAdapter;
	private LoadingDialog progressDialog;
	private ReportLoadTask reportTask;
	private boolean numAscending;
	private boolean moneyAscending;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this activity, so
	 * destroying an older instance does not unset a newer one.
	 */
	public static ReprotRetreatFoodActivity instance;
	/**
	 * Page requested by the detail query; showReport replaces the list on page 1 and appends on
	 * any other page.
	 */
	int pageNo = 1;
	private int pageSize = 20;
	/**
	 * Page size of the summary loop in queryReport; a page shorter than this ends the loop.
	 */
	private int batchSize = 99;
	/**
	 * Sort column sent by the summary loop; the count and money sort clicks overwrite it.
	 */
	private String sortKey = "count_num";
	private Intent serviceIntent;
	int month;
	int year;
	int day;
	Handler handler = new RetreatFoodHandler(this);
	private Calendar calendar = Calendar.getInstance();

	final void loadReport() {
		// A new task is made each time because an AsyncTask instance can be executed only once.
		reportTask = new ReportLoadTask();
		reportTask.execute();
	}

	/**
	 * Draws a list passed to refresh. Detail rows are built on a separate thread from sourceList;
	 * summary rows are appended without clearing here, so onClick clears displayList before it
	 * starts the query.
	 */
	private void showList(List<?> result) {
		orderAdapter = new DishesReportAdapter(this, displayList,
				isVegetableMeal);
		listView.setAdapter(orderAdapter);

		if (isVegetableMeal) {
			statisticsLayout.setVisibility(View.GONE);
			vegetableLayout.setVisibility(View.VISIBLE);
			sourceList = (List<DishesOrderCan>) result;
			if (LogUtils.isNotEmpty(result)) {
				// Started only for a non-empty result, so an empty detail result leaves the
				// freshly set adapter empty.
				new Thread(new RetreatFoodBuildListTask(this)).start();
			}

		} else {
			statisticsLayout.setVisibility(View.VISIBLE);
			vegetableLayout.setVisibility(View.GONE);
			statisticsAdapter = new BackStatsAdapter(this, displayList);
			listView.setAdapter(statisticsAdapter);
			if (LogUtils.isNotEmpty(result)) {
				displayList.addAll((List<DishesOrderCan>) result);
			}
			statisticsAdapter.notifyDataSetChanged();

		}
	}

	private void initViews() {
		numLayout = findViewById(R.id.num_ll);
		moneyLayout = findViewById(R.id.money_ll);
		moneyArrow = (ImageView) findViewById(R.id.ivright_money);
		numArrow = (ImageView) findViewById(R.id.ivright_num);
		searchButton2 = (TextView) findViewById(R.id.search_btn);
		searchFrom = (TextView) findViewById(R.id.search_from);
		searchTo = (TextView) findViewById(R.id.search_to);
		backButton2 = (ImageView) findViewById(R.id.bt_back);
		foodRadioGroup = (RadioGroup) findViewById(R.id.food_rg);
		dayRadio = (RadioButton) findViewById(R.id.day_radio);
		allRadio = (RadioButton) findViewById(R.id.all_radio);

		dayRadio.setChecked(true);
		allRadio.setChecked(false);

		vegetableLayout = findViewById(R.id.vegetable_meal_layout);
		statisticsLayout = findViewById(R.id.back_food_statistics_layout);
		listView = (XListView) findViewById(R.id.pay_report_lv);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		// The end date is today; the same Calendar is then moved to the month's first day for the
		// start date, so on the 17th the range runs from the 1st to the 17th.
		Calendar ca = Calendar.getInstance();
		searchTo.setText(DateUtils2.getStartDate(ca.get(Calendar.YEAR),
				ca.get(Calendar.MONTH), ca.get(Calendar.DATE)));
		int i = ca.getActualMinimum(Calendar.DAY_OF_MONTH);
		ca.set(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), i);

		startDate = DateUtils2.getStartDate(ca.get(Calendar.YEAR),
				ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH));
		searchFrom.setText(startDate);
		// Read back from the view so the end date has exactly the text shown.
		endDate = searchTo.getText().toString();
		resultList = new ArrayList<DishesOrderCan>();
		reportTypes = new ArrayList<ReportTyte>();
		orderAdapter = new DishesReportAdapter(this, displayList);
		listView.setAdapter(orderAdapter);

	}

	private void bindListeners() {
		backButton2.setOnClickListener(this);
		searchButton2.setOnClickListener(this);
		searchFrom.setOnClickListener(this);
		searchTo.setOnClickListener(this);
		numLayout.setOnClickListener(this);
		moneyLayout.setOnClickListener(this);
		foodRadioGroup
				.setOnCheckedChangeListener(new RetreatFoodRadioListener(this));
		listView.setXListViewListener(new RetreatFoodRefreshListener(this));
	}

	public static ReprotRetreatFoodActivity getInstance() {
		return instance;
	}

	/**
	 * Flattens each raw record into one display row: name, quantity, price times quantity,
	 * formatted update time and remark. For dishes "x,2,Rice,3.5,a,b;y,1,Soup,4.0,c,d" the row
	 * gets names "Rice、Soup", quantity 3 and total 2*3.5 + 1*4.0 = 11.0.
	 */
	public void getStaticList(List<DishesOrderCan> resultList1) {
		if (sourceList.size() > 0) {
			sourceList.clear();
		}
		sourceList.addAll(resultList1);
		System.out.println("xxx" + sourceList.size());
		if (resultList.size() > 0) {
			resultList.clear();
		}
		if (LogUtils.isNotEmpty(sourceList)) {
			// each dish entry is comma-separated: [1] quantity, [2] name, [3] unit price
			for (int i = 0; i < sourceList.size(); i++) {
				DishesOrderCan dc = null;
				// A semicolon means several dish entries in one record, summed into a single row.
				if (sourceList.get(i).getDishes().contains(";")) {
					String temp = sourceList.get(i).getDishes();
					String[] ss = temp.split(";");
					String names = "";
					int totalNum = 0;
					double totalPrice = 0.0;
					if (ss.length > 0) {
						for (int j = 0; j < ss.length; j++) {
							String single_dishes = ss[j];
							if (single_dishes.contains(",")) {
								String[] singles = single_dishes.split(",");
								// Only entries with more than five fields count; shorter ones are
								// passed over without affecting names, count or price.
								if (singles.length > 5) {
									names += singles[2] + "、";
									totalNum += Integer.valueOf(singles[1]);
									totalPrice += (Double.valueOf(singles[3]) * Integer
											.valueOf(singles[1]));
								}
							}
						}

					}
					// A record with no complete dish entry adds no row.
					if (names.length() == 0)
						continue;
					dc = new DishesOrderCan();
					dc.setCreate_time(DateUtils2.getFormatTime(sourceList
							.get(i).getUpdate_time()));
					// Drops the trailing "、"; names is non-empty here because of the continue
					// above.
					String results = names.substring(0, names.length() - 1);
					Log.i("zsj", results);
					dc.setName(results);
					dc.setNum(String.valueOf(totalNum));
					dc.setTotal_price(String.valueOf(totalPrice));
					dc.setRemark(sourceList.get(i).getRemark());
					resultList.add(dc);

				} else {
					// Without a semicolon the record is one entry; with no comma at all it yields
					// no row.
					String single_dishes = sourceList.get(i).getDishes();
					LogUtils.LogMsg("退菜报表的菜品解析single_dishes:" + single_dishes);
					if (single_dishes.contains(",")) {
						String[] singles = single_dishes.split(",");
						dc = new DishesOrderCan();
						// A short entry is skipped and is not added to resultList.
						if (singles.length < 6)
							continue;
						dc.setCreate_time(DateUtils2.getFormatTime(sourceList
								.get(i).getUpdate_time()));
						dc.setName(singles[2]);
						dc.setNum(singles[1]);
						dc.setTotal_price(String.valueOf(Double
								.valueOf(singles[3])
								* Integer.valueOf(singles[1])));
						dc.setRemark(sourceList.get(i).getRemark());
						resultList.add(dc);
					}
				}
			}
		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			this.finish();
			break;
		case R.id.search_from:
			setDate(searchFrom);
			break;
		case R.id.search_to:
			setDate(searchTo);
			break;
		case R.id.search_btn:
			startDate = searchFrom.getText().toString().trim();
			endDate = searchTo.getText().toString().trim();
			Log.i("zsj", "start:" + startDate);
			Log.i("zsj", "end:" + endDate);
			// The dates are compared as text, not as parsed dates, and a start after the end stops
			// the search with a toast.
			if (startDate.compareTo(endDate) > 0) {
				ToastUtil.makeLongText(ReprotRetreatFoodActivity.this,
						"起始时间不能大于结束时间！");
				return;
			}
			loadReport();
			break;

		case R.id.num_ll:
			// The flag still holds the old direction here: when it is false the up arrow is drawn,
			// then it turns true and the query asks for ascending order.
			if (numAscending) {
				numArrow.setBackground(getResources().getDrawable(
						R.drawable.down_2));
			} else {
				numArrow.setBackground(getResources().getDrawable(
						R.drawable.up_2));
			}
			sortKey = "count_num";
			numAscending = !numAscending;

			startDate = searchFrom.getText().toString().trim();
			endDate = searchTo.getText().toString().trim();
			Log.i("zsj", "start:" + startDate);
			Log.i("zsj", "end:" + endDate);
			Log.i("zsj", "测试时间：" + DateUtils2.getQueryPayCurrentTime());
			// Detail mode sends a type-1 query, page 1 of 10 rows; that type carries only paging
			// extras, so numAscending and the column are not sent.
			if (isVegetableMeal) {
				if (resultList != null)
					resultList.clear();
				startQuery(startDate, endDate, 1, 1, 10, numAscending,
						"count_num");
			} else {
				if (displayList != null)
					displayList.clear();
				startQuery(startDate, endDate, 0, 1, 10, numAscending,
						"count_num");
			}

			break;
		case R.id.money_ll:
			// Same flow as the count sort but on count_money; the count and money flags toggle
			// independently.
			if (moneyAscending) {
				moneyArrow.setBackground(getResources().getDrawable(
						R.drawable.down_2));
			} else {
				moneyArrow.setBackground(getResources().getDrawable(
						R.drawable.up_2));
			}
			sortKey = "count_money";
			moneyAscending = !moneyAscending;

			startDate = searchFrom.getText().toString().trim();
			endDate = searchTo.getText().toString().trim();
			Log.i("zsj", "start:" + startDate);
			Log.i("zsj", "end:" + endDate);
			Log.i("zsj", "测试时间：" + DateUtils2.getQueryPayCurrentTime());
			if (isVegetableMeal) {
				if (resultList != null)
					resultList.clear();
				startQuery(startDate, endDate, 1, 1, 10, moneyAscending,
						"count_money");
			} else {
				if (displayList != null)
					displayList.clear();
				startQuery(startDate, endDate, 0, 1, 10, moneyAscending,
						"count_money");
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_report);
		initViews();
		bindListeners();
		instance = this;
		SharedPreferences res_info_sp = getSharedPreferences("res_info",
				MODE_PRIVATE);
		// Falls back to "0" when no restaurant id has been stored.
		resId = res_info_sp.getString("res_id", "0");
		// Runs after initViews, which sets the startDate and endDate the task reads.
		loadReport();
	}

	class ReportLoadTask extends AsyncTask<String, Integer, List<DishesOrderCan>> {
		List<DishesOrderCan> reportList = new ArrayList<DishesOrderCan>();

		@Override
		protected List<DishesOrderCan> doInBackground(String... params) {
			return queryReport(params);
		}

		/**
		 * Both modes widen the dates to whole days by appending an encoded space and a time,
		 * 00:00:00 for the start and 23:59:59 for the end.
		 */
		protected List<DishesOrderCan> queryReport(String... params) {
			if (isVegetableMeal) {
				System.out.println("ws" + startDate + endDate);
				reportList = OrderQuery.getTuiCaiXiangReport(resId, startDate
						+ "%2000:00:00", endDate + "%2023:59:59", pageNo,
						pageSize);
			} else {
				// 循环拿所有数据

				List<DishesOrderCan> newList = new ArrayList<DishesOrderCan>();
				reportList.clear();
				// Pages are fetched until one returns fewer than batchSize rows: 150 rows come as
				// 99 then 51 and stop; exactly 198 rows need a third, empty request.
				int pno = 1;
				do {
					// Clearing is harmless because addAll already copied the previous page's
					// elements into reportList.
					newList.clear();
					newList = OrderQuery.getTuiCaiReport(resId, "1",
							startDate + "%2000:00:00", endDate + "%2023:59:59",
							false, sortKey, pno, batchSize);
					reportList.addAll(newList);
					pno++;
				} while (newList.size() == batchSize);
			}
			return reportList;
		}

		@Override
		protected void onPostExecute(List<DishesOrderCan> result) {
			showReport(result);
		}

		/**
		 * Runs on the UI thread via onPostExecute; the summary branch always replaces displayList,
		 * while the detail branch replaces or appends by pageNo.
		 */
		protected void showReport(List<DishesOrderCan> result) {
			super.onPostExecute(result);
			if (isVegetableMeal) {

				orderAdapter = new DishesReportAdapter(
						ReprotRetreatFoodActivity.this, displayList);
				listView.setAdapter(orderAdapter);

				statisticsLayout.setVisibility(View.GONE);
				vegetableLayout.setVisibility(View.VISIBLE);
				// Fills resultList from the raw records before it is copied into displayList
				// below.
				getStaticList(result);
				if (pageNo == 1) {
					displayList.clear();
					displayList.addAll(resultList);
					orderAdapter.notifyDataSetChanged();
					listView.setSelection(0);
					listView.stopRefresh();
					listView.stopLoadMore();

				} else {
					displayList.addAll(resultList);
					orderAdapter.notifyDataSetChanged();
					listView.stopRefresh();
					listView.stopLoadMore();
				}

			} else {
				statisticsAdapter = new BackStatsAdapter(
						ReprotRetreatFoodActivity.this, displayList);
				listView.setAdapter(statisticsAdapter);
				statisticsLayout.setVisibility(View.VISIBLE);
				vegetableLayout.setVisibility(View.GONE);
				displayList.clear();
				displayList.addAll(result);
				statisticsAdapter.notifyDataSetChanged();
				listView.stopRefresh();
				listView.stopLoadMore();
			}
			// The null check matters because loadReport never creates the dialog; only startQuery
			// does.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Only warns; the report load begun in onCreate is not stopped.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.makeLongText(this, "没有网络");
		}
	}

	@Override
	public void refresh(List<?> result) {
		showList(result);
		if (!LogUtils.isNotEmpty(result)) {
			ToastUtil.makeLongText(this, "没有数据");
		}
		progressDialog.dismiss();

	}

	public void setDate(TextView tv) {
		// The picker opens on the date held in calendar, taken when the activity was created, not
		// on the text currently shown in tv.
		new DatePickerDialog(this, new RetreatFoodDateListener(this, tv),
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * Builds the ReportService request: taskType 0 becomes task type 5 with sort extras, 1 becomes
	 * task type 6 with paging extras, and any other value sends neither. The loading dialog is
	 * shown before the service starts and stays until it is dismissed.
	 */
	public void startQuery(String start, String end, int taskType, int pageNo,
			int pageSize, boolean isAsc, String orderBy) {
		// taskType 0: sorted summary query; 1: paged detail query
		serviceIntent = new Intent(this, ReportService.class);
		if (taskType == 0) {
			serviceIntent.putExtra("task_type", 5);
			serviceIntent.putExtra("is_asc", isAsc);
			serviceIntent.putExtra("orderBy", orderBy);
		} else if (taskType == 1) {
			serviceIntent.putExtra("task_type", 6);
			serviceIntent.putExtra("page_no", pageNo);
			serviceIntent.putExtra("page_size", pageSize);
		}
		// Tells the service which screen asked, alongside the restaurant id and the date range.
		serviceIntent.putExtra("activity_name", "ReprotRetreatFoodActivity");
		serviceIntent.putExtra("res_id", resId);
		serviceIntent.putExtra("start_time", start);
		serviceIntent.putExtra("end_time", end);
		progressDialog = LoadingDialog.createDialog(ReprotRetreatFoodActivity.this);
		progressDialog.setMessage("正在获取退菜报表，请稍后...");
		progressDialog.show();
		startService(serviceIntent);
	}

}
