/*
 * Lists a restaurant's orders for a date range, loading them page by page on a background task and
 * showing them through PreorderAdapter in a pull-to-refresh XListView. onCreate builds the views,
 * binds the listeners and makes the first load. Later starts, adapter refreshes and date picks
 * reload from page 1. The date labels, the int date fields that seed the two pickers, and the
 * Timestamp range sent with each request are kept in step as shared state. A search by order
 * number runs a separate task that shows only the matching orders.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.PreorderAdapter;
import service.jujutec.shangfankuai.bean.CanOrder;
import service.jujutec.shangfankuai.callbacks.Refreshable;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.printer.CommonUtil;
import service.jujutec.shangfankuai.printer.DateUtils2;
import service.jujutec.shangfankuai.printer.PopWindowFactory;
import service.jujutec.shangfankuai.request.CanOrderHelper;

public class CashierQuicklyActivity extends Activity implements View.OnClickListener {
	/**
	 * Copied into categoryLabels in onCreate; those labels fill the drop-down that opens from the
	 * all label.
	 */
	private String[] categories = { "全部", "店内", "外卖", "预订" };
	ArrayList<String> categoryLabels = new ArrayList<String>();
	private ImageView backButton;
	private DatePickerDialog startDatePicker;
	private DatePickerDialog endDatePicker;
	private TextView startTimeText;
	private TextView endTimeText;
	private int startYear;
	private int startMonth;
	private int startDay;
	private int endYear;
	private int endMonth;
	private int endDay;
	private String startDate;
	private String endDate;
	private String restaurantId;
	/**
	 * payStatus and sortField never change here and go with every load request.
	 */
	private String payStatus = "false";
	private String sortField = "orderTime";
	private XListView orderList;
	PreorderAdapter adapter;
	private String userId;
	private String restId;
	private List<CanOrder> orders;
	private List<CanOrder> backupOrders;
	private Timestamp startTime;
	private Timestamp endTime;
	TextView allText;
	PopupWindow classifyPopup;
	private String[] classifyNames;
	/**
	 * Page sent with each load; when it is 1, showOrders replaces the held orders instead of
	 * appending to them.
	 */
	int pageNo = 1;
	private String pageSize = "20";
	private EditText searchInput;
	private Button searchButton;
	String orderIdFilter = "";
	private String orderType;
	private String offset = "0";
	private PopupWindow popWindow;
	private OrderLoadTask orderTask;
	/**
	 * Counts onStart calls so that the first start, which follows onCreate's own load, does not
	 * load a second time.
	 */
	private int resumeCount = 0;

	private void initViews() {
		allText = (TextView) findViewById(R.id.tv_cashier_quickly_all);
		backButton = (ImageView) findViewById(R.id.bt_back);
		endTimeText = (TextView) findViewById(R.id.tv_cashier_quickly_end_time);
		startTimeText = (TextView) findViewById(R.id.tv_cashier_quickly_start_time);
		searchButton = (Button) findViewById(R.id.bt_cashier_quickly_search);
		searchInput = (EditText) findViewById(R.id.et_cashier_quickly_search);
		getIntent();
		// 获取用户id和默认选中的门店
		SharedPreferences prefs = getSharedPreferences("user", MODE_PRIVATE);
		userId = prefs.getString("userid", "0");
		restId = prefs.getString("rest_id", "0");
		// restaurantId, not restId, is the value the load task sends.
		restaurantId = restId;
		// 初始化listView
		orderList = (XListView) findViewById(R.id.lv_cashier_quickly_list);
		orderList.setPullLoadEnable(true);
		orderList.setPullRefreshEnable(true);
		adapter = new PreorderAdapter(CashierQuicklyActivity.this, 1);
		adapter.setCallBackOfList(new RefreshListener());
		orderList.setAdapter(adapter);
		orders = new ArrayList<CanOrder>();
		backupOrders = new ArrayList<CanOrder>();
		// 将开始时间设置为当前日期的前一个月的同一天，结束时间设置为今天
		classifyNames = getResources().getStringArray(R.array.classfy);
		Calendar calendar = Calendar.getInstance();
		endTimeText
				.setText(DateUtils2.getStartDate(calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH), calendar
								.get(Calendar.DAY_OF_MONTH)));
		// Calendar months run 0 to 11, so in January (0) the start goes back to December (11) of
		// the previous year; in any other month, e.g. 5, it becomes 4 of the same year, keeping
		// the day of month.
		if (calendar.get(Calendar.MONTH) == 0) {
			startTimeText
					.setText(DateUtils2.getStartDate(
							calendar.get(Calendar.YEAR) - 1, 11,
							calendar.get(Calendar.DAY_OF_MONTH)));
		} else {
			startTimeText.setText(DateUtils2.getStartDate(
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH) - 1,
					calendar.get(Calendar.DAY_OF_MONTH)));
		}
		// startDate and endDate keep the label text; the requests use startTime and endTime, which
		// updateDateRange sets.
		startDate = startTimeText.getText().toString();
		endDate = endTimeText.getText().toString();
		// Runs after the labels are set and fills the int fields the date pickers open at.
		initDefaultDates();
	}

	private void initDatePickers(TextView start, TextView end) {
		startDatePicker = new DatePickerDialog(this, new DateSetListener(start),
				startYear, startMonth, startDay);
		endDatePicker = new DatePickerDialog(this, new DateSetListener(end),
				endYear, endMonth, endDay);
	}

	private void bindListeners() {
		allText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		endTimeText.setOnClickListener(this);
		startTimeText.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		orderList.setXListViewListener(new PageLoadListener(
				CashierQuicklyActivity.this));
		orderList
				.setOnItemClickListener(new CanOrderItemClickListener(this));
	}

	/**
	 * Does not reset pageNo, so callers that want a fresh list set it to 1 first; the task sends
	 * startTime and endTime as updateDateRange leaves them.
	 */
	final void loadOrders() {
		updateDateRange();
		offset = "0";
		orderType = "0";
		orderTask = new OrderLoadTask();
		orderTask.execute(new String[0]);
	}

	/**
	 * 更新当前时间段
	 */
	private void updateDateRange() {
		String start = CommonUtil
				.ConvertChineseChar((String) startTimeText.getText());
		String end = CommonUtil
				.ConvertChineseChar((String) endTimeText.getText());
		// The dates are compared as strings, which orders them correctly only when both share one
		// fixed-width form; if the end is earlier, a toast is shown and startTime and endTime keep
		// their former values.
		if (end.compareTo(start) < 0) {
			Toast.makeText(this, "结束日期不得早于起始日期", Toast.LENGTH_LONG).show();
			return;
		}
		// Timestamp.valueOf needs yyyy-mm-dd before the time or it throws
		// IllegalArgumentException; the end time of 23:59:59 makes the last day count in full.
		startTime = Timestamp
				.valueOf(start + " 00:00:00");
		endTime = Timestamp.valueOf(end
				+ " 23:59:59");
	}

	private void initDefaultDates() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		// Same one-month-back rule as the labels: month 0 gives startYear as year minus 1 and
		// startMonth as 11.
		if (month != 0) {
			startYear = year;
			startMonth = month - 1;
		} else {
			startYear = year - 1;
			startMonth = 11;
		}
		startDay = day;
		endYear = year;
		endMonth = month;
		endDay = day;
		// The pickers are built only after all six int fields are set, because their constructors
		// take them as the first date shown.
		initDatePickers(startTimeText, endTimeText);
	}

	@Override
	public void onClick(View v) {
		String text;
		switch (v.getId()) {
		// Each popup entry triggers the same reload; none of them changes orderType, which
		// loadOrders sets to 0.
		case R.id.tv_popwindow_all:
			loadOrders();
			break;
		case R.id.tv_popwindow_takeout:
			loadOrders();
			break;
		case R.id.tv_popwindow_dine:
			loadOrders();
			break;
		case R.id.bt_back:
			finish();
			break;
		case R.id.tv_cashier_quickly_all:
			// The popup lists categoryLabels at the width of the tapped label and drops 5 pixels
			// below it.
			classifyPopup = PopWindowFactory.createPopWindowTongyong(this, categoryLabels,
					popupClickListener, allText.getWidth(), "#ffffff",
					"#333333", "18");
			classifyPopup.showAsDropDown(v, 0, 5);
			break;
		case R.id.bt_cashier_quickly_search:
			text = searchInput.getText().toString().trim();
			// Blank input stops here with a toast; otherwise the trimmed text is the order id
			// searched for.
			if (text == null || text.equals("")) {
				Toast.makeText(this, "请输入订单号", Toast.LENGTH_SHORT).show();
				return;
			}
			new OrderSearchTask().execute(text);
			break;
		case R.id.tv_cashier_quickly_start_time:
			// Reopening at the stored date keeps the picker on the last chosen day rather than on
			// the one it was built with.
			startDatePicker.updateDate(startYear, startMonth, startDay);
			startDatePicker.show();
			break;
		case R.id.tv_cashier_quickly_end_time:
			endDatePicker.updateDate(endYear, endMonth, endDay);
			endDatePicker.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashier_quickly);
		initViews();
		bindListeners();
		// Labels are added after bindListeners, but before any tap can open the popup that reads
		// them.
		for (int i = 0; i < categories.length; i++) {
			categoryLabels.add(categories[i]);
		}
		loadOrders();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Skips the first start, since onCreate has already loaded; each later start reloads from
		// page 1.
		if (resumeCount != 0) {
			pageNo = 1;
			loadOrders();
		}
		resumeCount++;
	}

	class DateSetListener implements DatePickerDialog.OnDateSetListener {
		TextView textView;

		public DateSetListener(TextView textView) {
			this.textView = textView;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			textView.setText(DateUtils2.getStartDate(year, monthOfYear,
					dayOfMonth));
			// The id of the TextView tells which end of the range was picked; its year, month and
			// day are stored so that onClick reopens the picker there.
			if (textView.getId() == R.id.tv_cashier_quickly_start_time) {
				// 设置开始时间
				startDate = startTimeText.getText() + "";
				startYear = year;
				startMonth = monthOfYear;
				startDay = dayOfMonth;
			} else if (textView.getId() == R.id.tv_cashier_quickly_end_time) {
				// 设置结束时间
				endDate = endTimeText.getText() + "";
				endYear = year;
				endMonth = monthOfYear;
				endDay = dayOfMonth;
			}
			// Same steps as loadOrders, but pageNo is also reset, so a date change always shows a
			// fresh first page.
			updateDateRange();
			offset = "0";
			pageNo = 1;
			orderType = "0";
			orderTask = new OrderLoadTask();
			orderTask.execute(new String[0]);
		}
	}

	class OrderSearchTask extends AsyncTask<String, Void, List<CanOrder>> {

		List<CanOrder> loadedOrders;

		@Override
		protected List<CanOrder> doInBackground(String... params) {
			loadedOrders = CanOrderHelper.doGetCanOrdersWithOrderId2(params[0]);
			return loadedOrders;
		}

		@Override
		protected void onPostExecute(List<CanOrder> result) {
			showSearchResult(result);
		}

		protected void showSearchResult(List<CanOrder> result) {
			super.onPostExecute(result);
			// Non-empty results go to the adapter, and pull-to-refresh and load-more are turned
			// off on the list; an empty result shows a failure toast.
			if (result.size() > 0) {
				adapter.AddCanOrders(result);
				adapter.notifyDataSetChanged();
				orderList.setPullLoadEnable(false);
				orderList.setPullRefreshEnable(false);
			} else {
				Toast.makeText(CashierQuicklyActivity.this, "订单查询失败",
						Toast.LENGTH_SHORT).show();
			
			}
		}
	}

	class OrderLoadTask extends AsyncTask {

		List<CanOrder> loadedOrders;

		@Override
		protected List<CanOrder> doInBackground(Object... params) {
			// The activity fields are read when the task runs on the worker thread, not when the
			// task was created.
			loadedOrders = CanOrderHelper.doGetCanOrdersByPayStatus(
					restaurantId, payStatus, sortField, offset, pageNo,
					pageSize, String.valueOf(startTime),
					String.valueOf(endTime), orderType, orderIdFilter);

			return loadedOrders;
		}

		@Override
		protected void onPostExecute(Object result) {
			showOrders((List<CanOrder>) result);
		}
		
		
		 protected void showOrders(List<CanOrder> result) {
             super.onPostExecute(result);
             // On page 1 the held list is cleared before the new rows go in; later pages are
             // appended. In both cases the adapter gets the whole accumulated list and both list
             // indicators stop.
             if (pageNo == 1) {
                     orders.clear();
                     orders.addAll(result);
                     adapter.AddCanOrders(orders);
                     adapter.notifyDataSetChanged();
                     orderList.stopRefresh();
                     orderList.stopLoadMore();
             } else {
                     orders.addAll(result);
                     adapter.AddCanOrders(orders);
                     adapter.notifyDataSetChanged();
                     orderList.stopRefresh();
                     orderList.stopLoadMore();
             }
             if (popWindow != null) {
                     popWindow.dismiss();
             }
     }

	}

	class RefreshListener implements Refreshable {

		@Override
		public void refresh() {
			// A refresh from the adapter starts again from page 1.
			pageNo = 1;
			loadOrders();
		}

	}

	private View.OnClickListener popupClickListener = new PopupItemClickListener(
			this);
}
