/*
 * Loads payment records for a date range and shows them either as a paged detail list or as a
 * summary with one row per payment method, giving counts, amounts and percentages. ReportLoadTask
 * runs the OrderQuery fetch off the main thread, and its onPostExecute switches the visible layout
 * and rebinds the XListView adapter according to detailMode. In summary mode it fetches every page
 * of the range in batches, and getStaticList folds the raw records into per-method rows that then
 * replace reportList's contents. A second path, refresh and refreshList, runs LoadRunnable or
 * ReloadRunnable on plain threads that post their lists to handler, and startQuery stores the
 * activity in the static instance before starting ReportService. reportList, pageNo,
 * payMethodFilter, startDate and endDate are shared by all of these paths, and search,
 * pull-to-refresh, load-more and the method popup each reset or advance pageNo before a load.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.PayReportAdapter;
import service.jujutec.shangfankuai.adapter.PayStatisticsAdapter;
import service.jujutec.shangfankuai.query.OrderQuery;
import service.jujutec.shangfankuai.bean.PayReport;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.service.ReportService;
import service.jujutec.shangfankuai.printer.DateUtils2;
import service.jujutec.shangfankuai.printer.LoadingDialog;
import service.jujutec.shangfankuai.printer.PopWindowFactory;

/**
 * Acts as the click listener for back, both date fields, search and the pay-method row. onCreate
 * must call initViews before bindListeners, because bindListeners attaches listeners to views that
 * initViews looks up.
 */
public class ReporPayActivity extends Activity implements View.OnClickListener {
	/**
	 * Read in onCreate from the res_info preferences, with "0" as the default. It is set after the
	 * views are wired but before the first loadReports, so every query sees it.
	 */
	private String resId;
	private TextView fromDateView;
	private TextView toDateView;
	private TextView searchButton;
	private ImageView backButton;
	private RadioGroup payRadioGroup;
	private RadioButton dayRadio;
	private RadioButton allRadio;
	/**
	 * When false, ReportLoadTask and refreshList take the summary branch. When true, they take the
	 * paged detail branch.
	 */
	boolean detailMode = false;
	private String startDate;
	private String endDate;
	String lastStartDate;
	String lastEndDate;
	String lastResId;
	/**
	 * An empty string means no filter; otherwise it holds the numeric code set by
	 * payMethodClickListener. Only the detail-mode fetches pass it to OrderQuery.
	 */
	String payMethodFilter = "";
	/**
	 * A 1-based page for detail fetches. Search, pull-down refresh and the method popup reset it
	 * to 1, and load-more increments it.
	 */
	int pageNo = 1;
	private int pageSize = 20;// 列表每页多少条记录
	private int batchSize = 99;// 每次连接服务抓取多少条数据，以便服务的本地统计
	XListView reportListView;
	PayReportAdapter reportAdapter;
	private PayStatisticsAdapter staticAdapter;
	/**
	 * Holds raw records in detail mode. In summary mode, onPostExecute swaps its contents for the
	 * summary rows once getStaticList has read the raw ones, so its contents depend on which
	 * branch ran last.
	 */
	List<PayReport> reportList;
	/**
	 * The output buffer of getStaticList, cleared and refilled on every call.
	 */
	List<PayReport> staticList;
	List<PayReport> payMethods;
	PopupWindow payMethodPopup;
	/**
	 * Created only by search and startQuery. The first load from onCreate runs while it is still
	 * null, which is why onPostExecute checks it before dismissing.
	 */
	LoadingDialog loadingDialog;
	private View statisticsLayout;
	private View vegetableLayout;
	int pageStart;
	int pageEnd;
	int pageLast;
	private ReportLoadTask reportTask;
	private Intent reportIntent;
	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread and
	 * may touch views. It takes the list that LoadRunnable or ReloadRunnable posts as msg.obj,
	 * makes it reportList and binds a new adapter over it.
	 */
	@SuppressWarnings("deprecation")
	public Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			loadingDialog.dismiss();
			reportList = (List<PayReport>) msg.obj;
			reportAdapter = new PayReportAdapter(ReporPayActivity.this, detailMode, reportList);
			reportListView.setAdapter(reportAdapter);
			// This check comes after the list is rebound, so reportList has already been set to
			// msg.obj, which may be null.
			if (msg.obj == null || ((List<PayReport>) msg.obj).size() <= 0)
				ToastUtil.makeLongText(ReporPayActivity.this, "没有数据");
		}
	};
	/**
	 * Handles a tap on an entry of the popup built in onClick; each entry is a TextView, and its
	 * id is read as the pay-method code.
	 */
	private View.OnClickListener payMethodClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TextView tvText = (TextView) v;
			Log.i("zsj", "点击了:" + tvText.getText());
			Log.i("zsj", "ID:" + tvText.getId());
			// The id 9 case clears the filter. In onClick's payNames, position 9 is 全部, and
			// positions 0–8 follow the same order as codes 0–8 in getStaticList's switch.
			if (tvText.getId() == 9)
				payMethodFilter = "";
			else
				payMethodFilter = String.valueOf(tvText.getId());
			// The filter only takes effect in detail mode; the summary task ignores it. The task
			// reloads from page 1.
			pageNo = 1;
			// Click callbacks run on the main thread, which is where AsyncTask.execute must be
			// called.
			ReportLoadTask loadTask = new ReportLoadTask();
			loadTask.execute();
			payMethodPopup.dismiss();
		}
	};
	/**
	 * Assigned only in startQuery, so getInstance returns null until that has run. The static
	 * reference keeps the activity reachable after it finishes.
	 */
	private static ReporPayActivity instance;
	/**
	 * One calendar is shared by every date picker, so each picker opens on the date last picked in
	 * either field, not on that field's current text.
	 */
	private Calendar calendar = Calendar.getInstance();
	// ReporPayDateListener选择的日期
	int year, month, day;
	String monthStr, dayStr, dateStr;

	/**
	 * Finds the views, creates empty lists and binds an adapter so the list has one before any
	 * data arrives. It also sets the default range from the first day of the current month to
	 * today. It must run before bindListeners and before any load, since both use the fields set
	 * here.
	 */
	private void initViews() {
		fromDateView = (TextView) findViewById(R.id.search_from);
		toDateView = (TextView) findViewById(R.id.search_to);
		searchButton = (TextView) findViewById(R.id.search_btn);
		backButton = (ImageView) findViewById(R.id.bt_back);
		payRadioGroup = (RadioGroup) findViewById(R.id.pay_rg);
		dayRadio = (RadioButton) findViewById(R.id.day_radio);
		allRadio = (RadioButton) findViewById(R.id.all_radio);
		dayRadio.setChecked(true);
		allRadio.setChecked(false);
		vegetableLayout = findViewById(R.id.pay_vegetable_layout);
		statisticsLayout = findViewById(R.id.pay_statistics_layout);
		reportListView = (XListView) findViewById(R.id.pay_report_lv);
		// Turns on both pull-down refresh and pull-up load-more; their callbacks are wired in
		// bindListeners.
		reportListView.setPullLoadEnable(true);
		reportListView.setPullRefreshEnable(true);
		staticList = new ArrayList<PayReport>();
		reportList = new ArrayList<PayReport>();
		reportAdapter = new PayReportAdapter(this, detailMode, reportList);
		reportListView.setAdapter(reportAdapter);
		Calendar endCalendar = Calendar.getInstance();
		String end = DateUtils2.getStartDate(endCalendar.get(Calendar.YEAR),
				endCalendar.get(Calendar.MONTH),
				endCalendar.get(Calendar.DAY_OF_MONTH));
		toDateView.setText(end);
		// Keeps today's year and month and moves the day to getActualMinimum(DATE), which is 1 for
		// the Gregorian calendar. For example, on the 17th of a month the default range starts on
		// the 1st.
		Calendar startCalendar = Calendar.getInstance();
		startCalendar.set(startCalendar.get(Calendar.YEAR),
				startCalendar.get(Calendar.MONTH),
				startCalendar.getActualMinimum(Calendar.DATE));
		String defaultDate = DateUtils2.getStartDate(
				startCalendar.get(Calendar.YEAR),
				startCalendar.get(Calendar.MONTH),
				startCalendar.get(Calendar.DAY_OF_MONTH));
		fromDateView.setText(defaultDate);
		// Queries read startDate and endDate, not the TextViews. The fields are only copied back
		// from the views when search is pressed, so picking a date without searching changes no
		// query.
		startDate = defaultDate;
		endDate = toDateView.getText().toString();
		// Tapping this row reaches the pay_method_layout case of onClick, which opens the method
		// popup.
		View payMethodLayout = findViewById(R.id.pay_method_layout);
		payMethodLayout.setOnClickListener(this);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		fromDateView.setOnClickListener(this);
		toDateView.setOnClickListener(this);
		// 日报/全部：切换模式后从第1页重新加载
		payRadioGroup.setOnCheckedChangeListener(new ReporPayRadioListener(this));
		// Both callbacks check the network first, then wait 1500 ms through a Handler made on the
		// main thread. The delayed Runnable, and the AsyncTask it starts, therefore run on the UI
		// thread.
		reportListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				if (NetworkUtil
						.isNetworkAvailable(ReporPayActivity.this)) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// In summary mode a pull-down only closes the refresh and load-more
							// indicators; no fetch is made.
							if (!detailMode) {
								reportListView.stopRefresh();
								reportListView.stopLoadMore();
							} else {
								// Detail mode restarts at page 1 so that onPostExecute replaces
								// the list instead of appending to it.
								pageNo = 1;
								ReportLoadTask loadTask = new ReportLoadTask();
								loadTask.execute();
							}
						}
					}, 1500);
				} else {
					ToastUtil.makeLongText(ReporPayActivity.this,
							"当前无网络可用，请打开网络");
				}
			}

			@Override
			public void onLoadMore() {
				if (NetworkUtil
						.isNetworkAvailable(ReporPayActivity.this)) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// Advances the page in either mode. The summary branch of
							// ReportLoadTask ignores pageNo and refetches the whole range, so
							// load-more there rebuilds the same summary; in detail mode the next
							// page is appended.
							pageNo = pageNo + 1;
							ReportLoadTask loadTask = new ReportLoadTask();
							loadTask.execute();
						}
					}, 1500);
				} else {
					ToastUtil.makeLongText(ReporPayActivity.this,
							"当前无网络可用，请打开网络");
				}
			}
		});
	}

	/**
	 * Shows the layout that matches detailMode and binds an adapter over the cleared staticList,
	 * so the old rows disappear at once. It then fetches on a plain thread; the result returns
	 * through handler, which rebinds over reportList.
	 */
	private void refreshList() {
		if (detailMode) {
			statisticsLayout.setVisibility(View.VISIBLE);
			vegetableLayout.setVisibility(View.GONE);
		} else {
			statisticsLayout.setVisibility(View.GONE);
			vegetableLayout.setVisibility(View.VISIBLE);
		}
		if (!detailMode) {
			if (staticList.size() > 0) {
				staticList.clear();
			}
			reportAdapter = new PayReportAdapter(this, detailMode, staticList);
			reportListView.setAdapter(reportAdapter);
			new Thread(new LoadRunnable()).start();
		} else {
			if (staticList.size() > 0) {
				staticList.clear();
			}
			reportAdapter = new PayReportAdapter(this, detailMode, staticList);
			reportListView.setAdapter(reportAdapter);
			new Thread(new ReloadRunnable()).start();
		}
	}

	/**
	 * Returns the activity last stored by startQuery, or null if startQuery has never run.
	 */
	public static ReporPayActivity getInstance() {
		return instance;
	}

	/**
	 * Runs off the main thread and fetches page pageNo of size pageSize, with "1" as the second
	 * argument and empty date bounds. The result becomes reportList and is also posted to handler
	 * as msg.obj.
	 */
	class LoadRunnable implements Runnable {
		@Override
		public void run() {
			// Empties the old list before it is replaced, so any adapter still wrapping that list
			// sees it as empty.
			if (reportList.size() > 0) {
				reportList.clear();
			}
			reportList = OrderQuery.getPayReport(resId, "1", "", "", pageNo,
					pageSize, payMethodFilter, false, "");
			handler.obtainMessage(0, reportList).sendToTarget();
		}
	}

	/**
	 * Fetches one page of up to 99 records for the full days from startDate to endDate, passing
	 * the filter and "updateTime". It copies them into the existing reportList object, so handler
	 * receives the same instance the field holds.
	 */
	class ReloadRunnable implements Runnable {
		@Override
		public void run() {
			if (reportList.size() > 0) {
				reportList.clear();
			}
			// "%20" is a URL-encoded space, so the bounds read as the start date at 00:00:00 and
			// the end date at 23:59:59, covering both days in full.
			List<PayReport> reportTemp = OrderQuery.getPayReport(resId, "0",
					startDate + "%2000:00:00", endDate + "%2023:59:59", pageNo,
					99, payMethodFilter, false, "updateTime");
			reportList.addAll(reportTemp);
			handler.obtainMessage(0, reportList).sendToTarget();// 发送消息
		}
	}

	/**
	 * An AsyncTask can be executed only once, so every load creates a new task.
	 */
	protected void loadReports() {
		reportTask = new ReportLoadTask();
		reportTask.execute();
	}

	/**
	 * doInBackground only queries and returns a list. All field and view updates happen in
	 * onPostExecute on the main thread.
	 */
	class ReportLoadTask extends AsyncTask<String, Integer, List<PayReport>> {
		List<PayReport> reports = new ArrayList<PayReport>();

		@Override
		protected List<PayReport> doInBackground(String... params) {
			// Detail mode fetches a single page using pageNo, pageSize and the pay-method filter.
			if (detailMode)
				reports = OrderQuery.getPayReport(resId, "0", startDate
						+ "%2000:00:00", endDate + "%2023:59:59", pageNo,
						pageSize, payMethodFilter, false, "updateTime");
			else {
				List<PayReport> reportsTemp = new ArrayList<PayReport>();
				reports.clear();
				// A 1-based page counter that is independent of pageNo.
				int index = 1;
				// 分页抓取全部数据用于本地统计，直到某页不满为止
				do {
					// Clearing here empties the previous page's list, whose elements addAll has
					// already copied into reports, so nothing collected is lost.
					reportsTemp.clear();
					reportsTemp = OrderQuery.getPayReport(resId, "0", startDate
							+ "%2000:00:00", endDate + "%2023:59:59", index,
							batchSize, "", false, "updateTime");
					reports.addAll(reportsTemp);
					index++;
				} while (reportsTemp.size() == batchSize);
			}
			return reports;
		}

		@Override
		protected void onPostExecute(List<PayReport> result) {
			super.onPostExecute(result);
			// Each time, binds a PayStatisticsAdapter over reportList and shows the statistics
			// layout. Page 1 replaces reportList's contents with the result and scrolls to the
			// top; any later page is appended.
			if (detailMode) {
				staticAdapter = new PayStatisticsAdapter(ReporPayActivity.this,
						reportList);
				reportListView.setAdapter(staticAdapter);
				statisticsLayout.setVisibility(View.VISIBLE);
				vegetableLayout.setVisibility(View.GONE);
				if (pageNo == 1) {
					reportList.clear();
					reportList.addAll(result);
					staticAdapter.notifyDataSetChanged();
					reportListView.setSelection(0);
					reportListView.stopRefresh();
					reportListView.stopLoadMore();
				} else {
					reportList.addAll(result);
					staticAdapter.notifyDataSetChanged();
					reportListView.stopRefresh();
					reportListView.stopLoadMore();
				}
			} else {
				// reportList holds the raw records only long enough for getStaticList to read
				// them. It is then refilled with the summary rows, so the adapter ends up showing
				// one row per pay method.
				reportAdapter = new PayReportAdapter(ReporPayActivity.this,
						detailMode, reportList);
				reportListView.setAdapter(reportAdapter);
				statisticsLayout.setVisibility(View.GONE);
				vegetableLayout.setVisibility(View.VISIBLE);
				reportList.clear();
				reportList.addAll(result);
				getStaticList();
				reportList.clear();
				reportList.addAll(staticList);
				reportAdapter.AddReport(detailMode);
				reportAdapter.notifyDataSetChanged();
				reportListView.stopRefresh();
				reportListView.stopLoadMore();
			}
			// The dialog is null when the load came from onCreate, which never creates one.
			if (loadingDialog != null)
				loadingDialog.dismiss();
		}
	}

	/**
	 * Folds reportList into staticList. Each record's pay code selects a counter, an amount total
	 * and a flag, and rows are then built from these. It always yields exactly 15 rows: first the
	 * methods that occurred, in a fixed order, then a zero row for each method that did not, in
	 * the same order.
	 */
	public List<PayReport> getStaticList() {
		if (staticList.size() > 0) {
			staticList.clear();
		}
		// Each flag becomes 1 exactly when its method's count rises above zero.
		int visiableUnion = 0;
		int visiableAlipay = 0;
		int visiableWechat = 0;
		int visiableCash = 0;
		int visiableMenber = 0;
		int visiableDiscount = 0;
		int visiableReduction = 0;
		int visiableZeroRound = 0;
		int visiableFullda = 0;
		int visiableOnlineAlipay = 0;
		int visiableMeituan = 0;
		int visiableDazhong = 0;
		int visiableBaidu = 0;
		int visiableOther = 0;
		int visiableOnlineWechat = 0;

		double totalUnoin = 0;
		double totalAlipay = 0;
		double totalWeixin = 0;
		double totalXianjin = 0;
		double totalHuiyuan = 0;
		double totalZhekou = 0;
		double totalJianmian = 0;
		double totalMoling = 0;
		double totalManjian = 0;
		double totalOnlineAlipay = 0;
		double totalMeituan = 0;
		double totalDazhong = 0;
		double totalBaidu = 0;
		double totalOther = 0;
		double totalOnlineWechat = 0;

		// Counts are doubles, so count / reportList.size() below is a floating division.
		// String.valueOf renders a count as, for example, "2.0", while the zero rows use the
		// literal "0".
		double numUnoin = 0;
		double numAlipay = 0;
		double numWeixin = 0;
		double numXianjin = 0;
		double numHuiyuan = 0;
		double numZhekou = 0;
		double numJianmian = 0;
		double numMoling = 0;
		double numManjian = 0;
		double numOnlineAlipay = 0;
		double numMeituan = 0;
		double numDazhong = 0;
		double numBaidu = 0;
		double numOther = 0;
		double numOnlineWechat = 0;
		if (reportList.size() > 0) {
			for (int i = 0; i < reportList.size(); i++) {
				Log.i("zsj", "方式：" + reportList.get(i).getPay_mothod());
				// Integer.valueOf parses the code and Double.valueOf the amount, so a non-numeric
				// value throws NumberFormatException. Codes outside 0–14 fall to default and are
				// counted in no row, but they still add to reportList.size(), which is the divisor
				// for the count percentages.
				switch (Integer.valueOf(reportList.get(i).getPay_mothod())) {
				case 7:// 抹零
					numMoling++;
					visiableZeroRound = 1;
					totalMoling = totalMoling
							+ Double.valueOf(reportList.get(i).getPay_money());
					break;
				case 0:// 银联
					numUnoin++;
					visiableUnion = 1;
					totalUnoin = totalUnoin
							+ Double.valueOf(reportList.get(i).getPay_money());
					break;
				case 3:// 现金
					numXianjin++;
					visiableCash = 1;
					totalXianjin = totalXianjin
							+ Double.valueOf(reportList.get(i).getPay_money());
					break;
				case 2:// 微信
					numWeixin++;
					visiableWechat = 1;
					totalWeixin = totalWeixin
							+ Double.valueOf(reportList.get(i).getPay_money());
					break;
				case 4:// 会员
					numHuiyuan++;
					visiableMenber = 1;
					totalHuiyuan = totalHuiyuan
							+ Double.valueOf(reportList.get(i).getPay_money());
					break;
				case 1:// 支付宝
					numAlipay++;
					visiableAlipay = 1;
					totalAlipay = totalAlipay
							+ Double.valueOf(reportList.get(i).getPay_money());
					break;
				case 6:// 减免
					numJianmian++;
					visiableReduction = 1;
					totalJianmian = totalJianmian
							+ Double.valueOf(reportList.get(i).getPay_money());
					break;
				case 5:// 折扣
					numZhekou++;
					visiableDiscount = 1;
					totalZhekou = totalZhekou
							+ Double.valueOf(reportList.get(i).getPay_money());
					break;
				case 8:// 满减
					numManjian++;
					visiableFullda = 1;
					totalManjian = totalManjian
							+ Double.valueOf(reportList.get(i).getPay_money());
					break;
				case 9:// 在线支付宝
					numOnlineAlipay++;
					visiableOnlineAlipay = 1;
					totalOnlineAlipay = totalOnlineAlipay
							+ Double.valueOf(reportList.get(i).getPay_money());
					break;
				case 14:// 在线微信
					numOnlineWechat++;
					visiableOnlineWechat = 1;
					totalOnlineWechat = totalOnlineWechat
							+ Double.valueOf(reportList.get(i).getPay_money());
					break;
				case 10:// 美团
					numMeituan++;
					visiableMeituan = 1;
					totalMeituan = totalMeituan
							+ Double.valueOf(reportList.get(i).getPay_money());
					break;
				case 11:// 大众
					numDazhong++;
					visiableDazhong = 1;
					totalDazhong = totalDazhong
							+ Double.valueOf(reportList.get(i).getPay_money());
					break;
				case 12:// 百度
					numBaidu++;
					visiableBaidu = 1;
					totalBaidu = totalBaidu
							+ Double.valueOf(reportList.get(i).getPay_money());
					break;
				case 13:// 其他
					numOther++;
					visiableOther = 1;
					totalOther = totalOther
							+ Double.valueOf(reportList.get(i).getPay_money());
					break;
				default:
					break;
				}
			}
		}
		/** 数据格式化 */
		Log.i("zsj", "7:" + totalMoling);
		// Math.abs is applied to each method's summed amount, not to each record, so
		// opposite-signed entries within a method cancel before the sign is dropped. total adds
		// these absolute values, so the amount shares sum to 100%.
		double dUnion = Math.abs(totalUnoin);
		double dAlipay = Math.abs(totalAlipay);
		double dWeixin = Math.abs(totalWeixin);
		double dXianjin = Math.abs(totalXianjin);
		double dHuiyuan = Math.abs(totalHuiyuan);
		double dZhekou = Math.abs(totalZhekou);
		double dJianmian = Math.abs(totalJianmian);
		double dMoling = Math.abs(totalMoling);
		double dManjian = Math.abs(totalManjian);
		double dOnlineAlipay = Math.abs(totalOnlineAlipay);
		double dMeituan = Math.abs(totalMeituan);
		double dDazhong = Math.abs(totalDazhong);
		double dBaidu = Math.abs(totalBaidu);
		double dOther = Math.abs(totalOther);
		double dOnlineWechat = Math.abs(totalOnlineWechat);
		double total = dUnion + dAlipay + dWeixin + dXianjin + dHuiyuan
				+ dZhekou + dJianmian + dMoling + dManjian + dOnlineAlipay
				+ dMeituan + dDazhong + dBaidu + dOther + dOnlineWechat;
		// The "0.0%" pattern multiplies by 100 and keeps one decimal. For example, cash 30, cash
		// 20, WeChat 50 and zero-rounding -5 give a cash count share of 2/4 = "50.0%". Cash's
		// amount is 50 of a total of 50+50+5 = 105, which is 0.476… or "47.6%", and zero-rounding
		// shows 5.0.
		DecimalFormat df = new DecimalFormat("0.0%");
		// A row is built here only when its method occurred, so reportList.size() is at least 1.
		// If every summed amount is zero, total is 0 and the double division yields NaN rather
		// than throwing.
		if (visiableUnion != 0) {
			PayReport reportByUnion = new PayReport();
			reportByUnion.setPay_mothod("银联");
			reportByUnion.setPay_order_num(String.valueOf(numUnoin));
			reportByUnion.setPay_order_Percentage(df.format(numUnoin
					/ reportList.size()));
			reportByUnion.setPay_totole_money(String.valueOf(dUnion));
			reportByUnion.setPay_totole_money_Percentage(df.format(dUnion
					/ total));
			staticList.add(reportByUnion);
		}

		if (visiableAlipay != 0) {
			PayReport reportByAlipay = new PayReport();
			reportByAlipay.setPay_mothod("支付宝");
			reportByAlipay.setPay_order_num(String.valueOf(numAlipay));
			reportByAlipay.setPay_order_Percentage(df.format(numAlipay
					/ reportList.size()));
			reportByAlipay.setPay_totole_money(String.valueOf(dAlipay));
			reportByAlipay.setPay_totole_money_Percentage(df.format(dAlipay
					/ total));
			staticList.add(reportByAlipay);
		}
		if (visiableWechat != 0) {
			PayReport reportByWeixin = new PayReport();
			reportByWeixin.setPay_mothod("微信");
			reportByWeixin.setPay_order_num(String.valueOf(numWeixin));
			reportByWeixin.setPay_order_Percentage(df.format(numWeixin
					/ reportList.size()));
			reportByWeixin.setPay_totole_money(String.valueOf(dWeixin));
			reportByWeixin.setPay_totole_money_Percentage(df.format(dWeixin
					/ total));
			staticList.add(reportByWeixin);
		}
		if (visiableCash != 0) {
			PayReport reportByCash = new PayReport();
			reportByCash.setPay_mothod("现金");
			reportByCash.setPay_order_num(String.valueOf(numXianjin));
			reportByCash.setPay_order_Percentage(df.format(numXianjin
					/ reportList.size()));
			reportByCash.setPay_totole_money(String.valueOf(dXianjin));
			reportByCash.setPay_totole_money_Percentage(df.format(dXianjin
					/ total));
			staticList.add(reportByCash);
		}
		if (visiableMenber != 0) {
			PayReport reportByMember = new PayReport();
			reportByMember.setPay_mothod("会员卡支付");
			reportByMember.setPay_order_num(String.valueOf(numHuiyuan));
			reportByMember.setPay_order_Percentage(df.format(numHuiyuan
					/ reportList.size()));
			reportByMember.setPay_totole_money(String.valueOf(dHuiyuan));
			reportByMember.setPay_totole_money_Percentage(df.format(dHuiyuan
					/ total));
			staticList.add(reportByMember);
		}
		if (visiableDiscount != 0) {
			PayReport reportByDiscount = new PayReport();
			reportByDiscount.setPay_mothod("折扣");
			reportByDiscount.setPay_order_num(String.valueOf(numZhekou));
			reportByDiscount.setPay_order_Percentage(df.format(numZhekou
					/ reportList.size()));
			reportByDiscount.setPay_totole_money(String.valueOf(dZhekou));
			reportByDiscount.setPay_totole_money_Percentage(df.format(dZhekou
					/ total));
			staticList.add(reportByDiscount);
		}
		if (visiableReduction != 0) {
			PayReport reportByReduction = new PayReport();
			reportByReduction.setPay_mothod("减免");
			reportByReduction.setPay_order_num(String.valueOf(numJianmian));
			reportByReduction.setPay_order_Percentage(df.format(numJianmian
					/ reportList.size()));
			reportByReduction.setPay_totole_money(String.valueOf(dJianmian));
			reportByReduction.setPay_totole_money_Percentage(df
					.format(dJianmian / total));
			staticList.add(reportByReduction);
		}
		if (visiableZeroRound != 0) {
			PayReport reportByMoling = new PayReport();
			reportByMoling.setPay_mothod("抹零");
			reportByMoling.setPay_order_num(String.valueOf(numMoling));
			reportByMoling.setPay_order_Percentage(df.format(numMoling
					/ reportList.size()));
			reportByMoling.setPay_totole_money(String.valueOf(dMoling));
			reportByMoling.setPay_totole_money_Percentage(df
					.format(dMoling / total));
			staticList.add(reportByMoling);
		}
		if (visiableFullda != 0) {
			PayReport reportByFull = new PayReport();
			reportByFull.setPay_mothod("满减");
			reportByFull.setPay_order_num(String.valueOf(numManjian));
			reportByFull.setPay_order_Percentage(df.format(numManjian
					/ reportList.size()));
			reportByFull.setPay_totole_money(String.valueOf(dManjian));
			reportByFull.setPay_totole_money_Percentage(df.format(dManjian
					/ total));
			staticList.add(reportByFull);
		}
		if (visiableOnlineAlipay != 0) {
			PayReport reportByOnlineAlipay = new PayReport();
			reportByOnlineAlipay.setPay_mothod("在线支付宝");
			reportByOnlineAlipay.setPay_order_num(String
					.valueOf(numOnlineAlipay));
			reportByOnlineAlipay.setPay_order_Percentage(df
					.format(numOnlineAlipay / reportList.size()));
			reportByOnlineAlipay.setPay_totole_money(String
					.valueOf(dOnlineAlipay));
			reportByOnlineAlipay.setPay_totole_money_Percentage(df
					.format(dOnlineAlipay / total));
			staticList.add(reportByOnlineAlipay);
		}
		if (visiableMeituan != 0) {
			PayReport reportByMeituan = new PayReport();
			reportByMeituan.setPay_mothod("美团");
			reportByMeituan.setPay_order_num(String.valueOf(numMeituan));
			reportByMeituan.setPay_order_Percentage(df.format(numMeituan
					/ reportList.size()));
			reportByMeituan.setPay_totole_money(String.valueOf(dMeituan));
			reportByMeituan.setPay_totole_money_Percentage(df.format(dMeituan
					/ total));
			staticList.add(reportByMeituan);
		}
		if (visiableDazhong != 0) {
			PayReport reportByDazhong = new PayReport();
			reportByDazhong.setPay_mothod("大众");
			reportByDazhong.setPay_order_num(String.valueOf(numDazhong));
			reportByDazhong.setPay_order_Percentage(df.format(numDazhong
					/ reportList.size()));
			reportByDazhong.setPay_totole_money(String.valueOf(dDazhong));
			reportByDazhong.setPay_totole_money_Percentage(df.format(dDazhong
					/ total));
			staticList.add(reportByDazhong);
		}
		if (visiableBaidu != 0) {
			PayReport reportByBaidu = new PayReport();
			reportByBaidu.setPay_mothod("百度");
			reportByBaidu.setPay_order_num(String.valueOf(numBaidu));
			reportByBaidu.setPay_order_Percentage(df.format(numBaidu
					/ reportList.size()));
			reportByBaidu.setPay_totole_money(String.valueOf(dBaidu));
			reportByBaidu.setPay_totole_money_Percentage(df.format(dBaidu
					/ total));
			staticList.add(reportByBaidu);
		}
		if (visiableOther != 0) {
			PayReport reportByOther = new PayReport();
			reportByOther.setPay_mothod("其他");
			reportByOther.setPay_order_num(String.valueOf(numOther));
			reportByOther.setPay_order_Percentage(df.format(numOther
					/ reportList.size()));
			reportByOther.setPay_totole_money(String.valueOf(dOther));
			reportByOther.setPay_totole_money_Percentage(df.format(dOther
					/ total));
			staticList.add(reportByOther);
		}
		if (visiableOnlineWechat != 0) {
			PayReport reportByOnlineWechat = new PayReport();
			reportByOnlineWechat.setPay_mothod("在线微信");
			reportByOnlineWechat.setPay_order_num(String
					.valueOf(numOnlineWechat));
			reportByOnlineWechat.setPay_order_Percentage(df
					.format(numOnlineWechat / reportList.size()));
			reportByOnlineWechat.setPay_totole_money(String
					.valueOf(dOnlineWechat));
			reportByOnlineWechat.setPay_totole_money_Percentage(df
					.format(dOnlineWechat / total));
			staticList.add(reportByOnlineWechat);
		}
		/** 当前不可见的项 */
		if (numUnoin == 0) {
			PayReport reportByUnion = new PayReport();
			reportByUnion.setPay_mothod("银联");
			reportByUnion.setPay_order_num("0");
			reportByUnion.setPay_order_Percentage("0.0%");
			reportByUnion.setPay_totole_money("0.0");
			reportByUnion.setPay_totole_money_Percentage("0.0%");
			staticList.add(reportByUnion);
		}
		if (numAlipay == 0) {
			PayReport reportByAlipay = new PayReport();
			reportByAlipay.setPay_mothod("支付宝");
			reportByAlipay.setPay_order_num("0");
			reportByAlipay.setPay_order_Percentage("0.0%");
			reportByAlipay.setPay_totole_money("0.0");
			reportByAlipay.setPay_totole_money_Percentage("0.0%");
			staticList.add(reportByAlipay);
		}
		if (numWeixin == 0) {
			PayReport reportByWeixin = new PayReport();
			reportByWeixin.setPay_mothod("微信");
			reportByWeixin.setPay_order_num("0");
			reportByWeixin.setPay_order_Percentage("0.0%");
			reportByWeixin.setPay_totole_money("0.0");
			reportByWeixin.setPay_totole_money_Percentage("0.0%");
			staticList.add(reportByWeixin);
		}
		if (numXianjin == 0) {
			PayReport reportByCash = new PayReport();
			reportByCash.setPay_mothod("现金");
			reportByCash.setPay_order_num("0");
			reportByCash.setPay_order_Percentage("0.0%");
			reportByCash.setPay_totole_money("0.0");
			reportByCash.setPay_totole_money_Percentage("0.0%");
			staticList.add(reportByCash);
		}
		if (numHuiyuan == 0) {
			PayReport reportByMember = new PayReport();
			reportByMember.setPay_mothod("会员");
			reportByMember.setPay_order_num("0");
			reportByMember.setPay_order_Percentage("0.0%");
			reportByMember.setPay_totole_money("0.0");
			reportByMember.setPay_totole_money_Percentage("0.0%");
			staticList.add(reportByMember);
		}
		if (numZhekou == 0) {
			PayReport reportByDiscount = new PayReport();
			reportByDiscount.setPay_mothod("折扣");
			reportByDiscount.setPay_order_num("0");
			reportByDiscount.setPay_order_Percentage("0.0%");
			reportByDiscount.setPay_totole_money("0.0");
			reportByDiscount.setPay_totole_money_Percentage("0.0%");
			staticList.add(reportByDiscount);
		}
		if (numJianmian == 0) {
			PayReport reportByReduction = new PayReport();
			reportByReduction.setPay_mothod("减免");
			reportByReduction.setPay_order_num("0");
			reportByReduction.setPay_order_Percentage("0.0%");
			reportByReduction.setPay_totole_money("0.0");
			reportByReduction.setPay_totole_money_Percentage("0.0%");
			staticList.add(reportByReduction);
		}
		if (numMoling == 0) {
			PayReport reportByMoling = new PayReport();
			reportByMoling.setPay_mothod("抹零");
			reportByMoling.setPay_order_num("0");
			reportByMoling.setPay_order_Percentage("0.0%");
			reportByMoling.setPay_totole_money("0.0");
			reportByMoling.setPay_totole_money_Percentage("0.0%");
			staticList.add(reportByMoling);
		}
		if (numManjian == 0) {
			PayReport reportByFull = new PayReport();
			reportByFull.setPay_mothod("满减");
			reportByFull.setPay_order_num("0");
			reportByFull.setPay_order_Percentage("0.0%");
			reportByFull.setPay_totole_money("0.0");
			reportByFull.setPay_totole_money_Percentage("0.0%");
			staticList.add(reportByFull);
		}
		if (numOnlineAlipay == 0) {
			PayReport reportByOnlineAlipay = new PayReport();
			reportByOnlineAlipay.setPay_mothod("在线支付宝");
			reportByOnlineAlipay.setPay_order_num("0");
			reportByOnlineAlipay.setPay_order_Percentage("0.0%");
			reportByOnlineAlipay.setPay_totole_money("0.0");
			reportByOnlineAlipay.setPay_totole_money_Percentage("0.0%");
			staticList.add(reportByOnlineAlipay);
		}
		if (numMeituan == 0) {
			PayReport reportByMeituan = new PayReport();
			reportByMeituan.setPay_mothod("美团");
			reportByMeituan.setPay_order_num("0");
			reportByMeituan.setPay_order_Percentage("0.0%");
			reportByMeituan.setPay_totole_money("0.0");
			reportByMeituan.setPay_totole_money_Percentage("0.0%");
			staticList.add(reportByMeituan);
		}
		if (numDazhong == 0) {
			PayReport reportByDazhong = new PayReport();
			reportByDazhong.setPay_mothod("大众");
			reportByDazhong.setPay_order_num("0");
			reportByDazhong.setPay_order_Percentage("0.0%");
			reportByDazhong.setPay_totole_money("0.0");
			reportByDazhong.setPay_totole_money_Percentage("0.0%");
			staticList.add(reportByDazhong);
		}
		if (numBaidu == 0) {
			PayReport reportByBaidu = new PayReport();
			reportByBaidu.setPay_mothod("百度");
			reportByBaidu.setPay_order_num("0");
			reportByBaidu.setPay_order_Percentage("0.0%");
			reportByBaidu.setPay_totole_money("0.0");
			reportByBaidu.setPay_totole_money_Percentage("0.0%");
			staticList.add(reportByBaidu);
		}
		if (numOther == 0) {
			PayReport reportByOther = new PayReport();
			reportByOther.setPay_mothod("其他");
			reportByOther.setPay_order_num("0");
			reportByOther.setPay_order_Percentage("0.0%");
			reportByOther.setPay_totole_money("0.0");
			reportByOther.setPay_totole_money_Percentage("0.0%");
			staticList.add(reportByOther);
		}
		if (numOnlineWechat == 0) {
			PayReport reportByOnlineWechat = new PayReport();
			reportByOnlineWechat.setPay_mothod("在线微信");
			reportByOnlineWechat.setPay_order_num("0");
			reportByOnlineWechat.setPay_order_Percentage("0.0%");
			reportByOnlineWechat.setPay_totole_money("0.0");
			reportByOnlineWechat.setPay_totole_money_Percentage("0.0%");
			staticList.add(reportByOnlineWechat);
		}
		return staticList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		// 起始时间
		case R.id.search_from:
			setDate(fromDateView);
			break;
		// 结束时间
		case R.id.search_to:
			setDate(toDateView);
			break;
		// 搜索
		case R.id.search_btn:
			startDate = fromDateView.getText().toString().trim();
			endDate = toDateView.getText().toString().trim();
			/** 判断开始时间不能大于结束时间 */
			if (startDate.compareTo(endDate) > 0) {
				ToastUtil.makeLongText(this, "起始时间不能大于结束时间！");
			} else {
				Log.i("zsj", "查找:" + startDate);
				Log.i("zsj", "查找:" + endDate);
				if (staticList.size() > 0) {
					staticList.clear();
				}
				loadingDialog = LoadingDialog.createDialog(this);
				loadingDialog.setMessage("正在加载，请稍后...");
				loadingDialog.show();
				// Search always restarts from page 1, so a detail load replaces the list rather
				// than appending.
				pageNo = 1;
				loadReports();
			}
			break;
		case R.id.pay_method_layout:
			// Builds a new popup on every tap; payMethods only receives a fresh empty list here.
			payMethods = new ArrayList<PayReport>();
			String[] payNames = { "银联", "支付宝", "微信", "现金", "会员", "折扣", "减免", "抹零", "满减", "全部" };
			payMethodPopup = PopWindowFactory.createPayPopWindow(this,
					payNames, payMethodClickListener);
			// Anchors the popup below the tapped row, offset 10 px right and 5 px down.
			payMethodPopup.showAsDropDown(v, 10, 5);
			break;
		}
	}

	/**
	 * The order matters: views and listeners first, then resId, then the first load, which runs
	 * without a loading dialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_report);
		initViews();
		bindListeners();
		resId = getSharedPreferences("res_info", Context.MODE_PRIVATE)
				.getString("res_id", "0");

		loadReports();// 加载报表
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Only logs the current range or shows a toast when offline; it starts no load.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// 判断网络连接是否可用
		if (NetworkUtil.isNetworkAvailable(this)) {
			Log.i("zsj", "start:" + startDate);
			Log.i("zsj", "end:" + endDate);
		} else {
			ToastUtil.makeLongText(this, "没有网络");
		}
	}

	/**
	 * Dismisses loadingDialog without a null check, so it relies on a dialog already existing, as
	 * it does after startQuery, and on list being non-null. The adopted list then becomes
	 * reportList, which the runnable started by refreshList clears and refills.
	 */
	@SuppressWarnings("unchecked")
	public void refresh(List<?> list) {
		loadingDialog.dismiss();
		reportList.clear();
		reportList = (List<PayReport>) list;
		refreshList();
		if (list.size() <= 0)
			ToastUtil.makeLongText(ReporPayActivity.this, "没有数据");
	}

	/**
	 * Opens a DatePickerDialog on the shared calendar and writes the chosen date into the given
	 * field, formatted by DateUtils2 the same way as the defaults.
	 */
	public void setDate(final TextView view) {
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view2, int year, int monthOfYear,
					int dayOfMonth) {
				calendar.set(year, monthOfYear, dayOfMonth);
				// Updates the field only while the picker's view is shown.
				if (view2.isShown()) {
					String start = DateUtils2.getStartDate(
							calendar.get(Calendar.YEAR),
							calendar.get(Calendar.MONTH),
							calendar.get(Calendar.DAY_OF_MONTH));
					view.setText(start);
				}
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * Stores this in instance, shows a loading dialog and starts ReportService with task type 1,
	 * the id and both bounds. This method loads nothing itself.
	 */
	public void startQuery(String startDate, String endDate) {
		instance = this;
		reportIntent = new Intent(this, ReportService.class);
		reportIntent.putExtra("task_type", 1);
		reportIntent.putExtra("res_id", resId);
		reportIntent.putExtra("start_time", startDate);
		reportIntent.putExtra("end_time", endDate);
		loadingDialog = LoadingDialog.createDialog(this);
		loadingDialog.setMessage("正在获取支付报表");
		loadingDialog.show();
		startService(reportIntent);
	}
}
