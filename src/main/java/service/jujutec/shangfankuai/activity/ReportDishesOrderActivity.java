/*
 * Shows a dish-order report for a date range, with grand totals above a paged list. onCreate sets
 * the range from the first day of the current month to today, reads the restaurant id from the
 * "user" preferences and, when online, starts an AnalyzeTask and a loader thread; the search
 * button repeats this with the range then held in startDate and endDate. Worker threads fill
 * dishesOrders through loadDishesOrders, which posts back to handler; handler is created with the
 * activity on the main thread, so its messages and posts run there. Message 0 puts dishesOrders
 * into a new adapter, and message 10001 carries the analysis list for the totals.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.ReportDishesOrderAdapter;
import service.jujutec.shangfankuai.bean.Analyze;
import service.jujutec.shangfankuai.daobean.DishesOrder;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.printer.DateUtils2;
import service.jujutec.shangfankuai.printer.LoadingDialog;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import service.jujutec.shangfankuai.tablemanager.task.AnalyzeTask;

public class ReportDishesOrderActivity extends Activity implements
		View.OnClickListener, XListView.IXListViewListener
{

	private ImageView backButton;

	private TextView searchButton;
	private XListView listView;

	private Calendar calendar = Calendar.getInstance();

	// 开始时间
	TextView fromView;
	// 结束时间
	TextView toView;

	private ReportDishesOrderAdapter orderAdapter;
	/**
	 * Shared by worker threads and the main thread: loadDishesOrders replaces or extends it and
	 * message 0 hands it to a new adapter.
	 */
	private List<DishesOrder> dishesOrders = new ArrayList<DishesOrder>();
	private ArrayList<Analyze> orderItems;

	// 总金额 、总数量
	private TextView totalMoneyView;
	private TextView totalNumView;

	Handler handler = new ReportHandler();

	// 页码、页面大小
	int pageNo = 1;
	/**
	 * Page size sent with every request; the page number itself comes in as loadDishesOrders'
	 * argument.
	 */
	int pageSize = 20;

	String startDate;
	String endDate;
	String dayText;
	String monthText;
	int endDay;

	private String restId;
	private SharedPreferences prefs;

	int startDay;
	int startMonth;

	private LoadingDialog progressDialog;
	int endYear;
	int endMonth;
	int startYear;

	/**
	 * 初始化视图
	 */
	private void initViews()
	{

		fromView = (TextView) findViewById(R.id.search_from);
		toView = (TextView) findViewById(R.id.search_to);
		searchButton = (TextView) findViewById(R.id.search_btn);

		totalMoneyView = (TextView) findViewById(R.id.totalmoney);
		totalNumView = (TextView) findViewById(R.id.totalnum);

		listView = (XListView) findViewById(R.id.cusrequest);

		backButton = (ImageView) findViewById(R.id.bt_back);

		// 设置加载更多监听

		listView.setPullLoadEnable(true);
		// Pull-to-load-more is switched on above; onLoadMore and onRefresh receive this list's
		// callbacks.
		listView.setXListViewListener(this);

	}

	/**
	 * A type of 0 replaces the loaded orders with a new list, leaving the one the adapter shows
	 * alone, and a type of 1 appends the next page. When refresh is true, orderAdapter must
	 * already exist. This method makes a blocking network call. It returns false when no reply
	 * came or it could not be read.
	 */
	final boolean loadDishesOrders(int type, final boolean refresh, int page)
	{
		if (type == 0)
		{
			dishesOrders = new ArrayList<DishesOrder>();
		}

		ApiService apiService = ApiService.getService();
		String dishesOrderByResid = null;

		try
		{

			// Each date gets an encoded space (%20) and a time, the start at the day's first
			// second and the end at its last, so the whole end day is included.
			dishesOrderByResid = apiService.getDishesOrderByResid(
					restId, page, pageSize, startDate + "%2000:00:00", endDate
							+ "%2023:59:59");

			// 刷新数据

			if (dishesOrderByResid != null)
			{

				// A type other than 0 or 1 fetches the page but keeps nothing from it.
				if (type == 0)
				{

					dishesOrders = OrderDataParser
							.getDishesOrder(dishesOrderByResid);

				} else if (type == 1)
				{

					dishesOrders.addAll(OrderDataParser
							.getDishesOrder(dishesOrderByResid));

				}
			}

		} catch (Exception e)
		{

			// Any network or parse exception counts as a failure; for type 0, dishesOrders is then
			// the empty list created at the top.
			e.printStackTrace();
			dishesOrderByResid = null;
		}

		// The list is redrawn and its indicators stopped on the main thread, also when no reply
		// came or it could not be read; that failure is told.
		final boolean failed = dishesOrderByResid == null;
		handler.post(new Runnable()
		{
			public void run()
			{
				if (refresh)
				{
					orderAdapter.notifyDataSetChanged();
					stopListRefresh();
				}
				if (failed)
				{
					ToastUtil.makeLongText(ReportDishesOrderActivity.this,
							"数据加载失败，请重试");
				}
			}
		});
		return !failed;
	}

	/**
	 * 初始化监听器
	 */
	private void initListeners()
	{

		fromView.setOnClickListener(this);
		toView.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * 停止加载
	 */
	private void stopListRefresh()
	{

		// Stops both the refresh and the load-more indicator, whichever is running.
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_home:

			Intent intent = new Intent();
			intent.setClass(this, HomeActivity.class);
			startActivity(intent);
			finish();
			break;
		// 点击返回按钮
		case R.id.bt_back:
			finish();

			break;
		// 开始时间
		case R.id.search_from:

			// Opens on the date of the activity's Calendar; the picked date goes to the listener,
			// which is handed this activity.
			new DatePickerDialog(this, new ReportDishesOrderStartDateListener(
					this), calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar
							.get(Calendar.DAY_OF_MONTH)).show();

			break;
		// 结束时间
		case R.id.search_to:

			Calendar c = Calendar.getInstance();

			// Opens on today's date.
			new DatePickerDialog(this, new ReportDishesOrderEndDateListener(
					this), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
					.get(Calendar.DAY_OF_MONTH)).show();

			break;

		case R.id.search_btn:
			// 检查网络
			if (NetworkUtil.isNetworkAvailable(this))
			{
				// 判断起始时间是否晚于结束时间
				if ((startDate.compareTo(endDate)) > 0)
				{
					// The check above compares strings, so it orders dates lexically; that matches
					// calendar order only while both strings share one fixed-width year-month-day
					// layout.
					ToastUtil.makeLongText(this, "起始时间不能大于结束时间！");

				} else
				{
					// A new dialog replaces the field on each search; it is dismissed when message
					// 0 arrives.
					progressDialog = LoadingDialog.createDialog(this);
					progressDialog.setMessage("正在加载请稍后...");

					progressDialog.show();
					// Totals and list load in parallel: the task answers through handler while the
					// runnable works on its own thread.
					AnalyzeTask analyzeTask = new AnalyzeTask(handler, 10000,
							restId, startDate, endDate);
					analyzeTask.start();

					new Thread(new ReportDishesOrderRefreshRunnable(this))
							.start();

				}

			} else
			{
				ToastUtil.makeLongText(this, "请检查网络连接");
			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_dishes_order);

		initViews(); // 初始化控件
		initListeners();

		// 设置默认时间
		Calendar c = Calendar.getInstance();

		// Calendar.MONTH is zero-based and is passed to DateUtils2 unchanged.
		String todayString = DateUtils2.getStartDate(c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

		toView.setText(todayString);

		// 设置为本月第一天
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.getActualMinimum(Calendar.DAY_OF_MONTH));

		String firstString = DateUtils2.getStartDate(c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

		fromView.setText(firstString);

		// The field texts double as the query dates, so startDate and endDate always start out
		// matching what the two fields show.
		startDate = firstString;
		endDate = toView.getText().toString();

		prefs = getSharedPreferences("user",
				ReportDishesOrderActivity.MODE_PRIVATE);

		// Null when no restaurant id was saved; it is then sent to the request as null.
		restId = prefs.getString("rest_id", null);

		// 初始化调用服务
		if (NetworkUtil.isNetworkAvailable(this))
		{

			progressDialog = LoadingDialog.createDialog(this);
			progressDialog.setMessage("正在加载请稍后...");
			progressDialog.show();
			AnalyzeTask analyzeTask = new AnalyzeTask(handler, 10000, restId,
					startDate, endDate);
			analyzeTask.start();

			// Runs on its own thread because loadDishesOrders blocks on the network.
			new Thread(new ReportDishesOrderLoadRunnable(this)).start();

		} else
		{
			ToastUtil.makeLongText(this, "请检查网络连接");
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.report_dishes_order, menu);
		return true;
	}

	@Override
	public void onLoadMore()
	{
		// The next page loads on a worker thread after a 700 ms delay.
		handler.postDelayed(new Runnable()
		{
			public void run()
			{
				new Thread(new ReportDishesOrderPageRunnable(
						ReportDishesOrderActivity.this)).start();
			}
		}, 700);

	}

	@Override
	public void onRefresh()
	{
		// A pull-down refresh reloads nothing; it only stops the indicators.
		stopListRefresh();

	}

	class ReportHandler extends Handler
	{

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0:

				// Ends the loading dialog shown by onCreate or by a search.
				progressDialog.dismiss();
				// 成功
				orderAdapter = new ReportDishesOrderAdapter(dishesOrders,
						ReportDishesOrderActivity.this);

				// A fresh adapter each time, built on whichever list dishesOrders holds at that
				// moment.
				listView.setAdapter(orderAdapter);

				break;

			// Message 10001 carries the analysis list; it counts as found only when the string
			// form of msg.obj contains "date", otherwise a no-records toast shows.
			case 10001:
				// 统计结果

				if (msg.obj.toString().contains("date"))
				{
					orderItems = new ArrayList<Analyze>();
					orderItems.clear();
					orderItems.addAll((List<Analyze>) msg.obj);

					int totalNum = 0;
					double totalMoney = 0;
					// Sums each entry's order count and price strings; e.g. entries (3, "12.5")
					// and (2, "7.5") give 5 and 20.0. A non-numeric string throws here on the main
					// thread.
					for (int i = 0; i < orderItems.size(); i++)
					{

						Analyze analyze = orderItems.get(i);
						totalNum += Integer.parseInt(analyze.getOrder_num_total());
						totalMoney += Double.parseDouble(analyze.getTotal_price());
					}
					totalMoneyView.setText(totalMoney + "");
					totalNumView.setText(totalNum + "");
				} else
				{
					ToastUtil.makeShortText(ReportDishesOrderActivity.this,
							"没有找到相关记录...");
				}

				break;
			}

		}
	}
}
