/*
 * Loads order statistics for one restaurant over a date range, lists them, and prints them to
 * saved Bluetooth receipt printers. onCreate reads the user and restaurant ids from the "user"
 * preferences, fetches a missing restaurant id with a blocking server query, sets the range to the
 * first of this month through today, and starts an AnalyzeTask whose replies go to handler. Date
 * fields, the search button and the day/month controls rebuild the range and start new tasks. The
 * print button sorts sortedOrders and hands them to a background PrintTask that works through each
 * saved printer address in turn.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zj.btsdk.BluetoothService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.PrinterActivity;
import service.jujutec.shangfankuai.activity.ZJPrinterActivity;
import service.jujutec.shangfankuai.adapter.AnalyzeAdapter;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.bean.Analyze;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.task.AnalyzeNowTask;
import service.jujutec.shangfankuai.tablemanager.task.AnalyzeTask;
import service.jujutec.shangfankuai.printer.BluetoothPrinter;
import service.jujutec.shangfankuai.printer.DateUtils2;
import service.jujutec.shangfankuai.printer.LoadingDialog;
import service.jujutec.shangfankuai.printer.ReceiptPrinter;

/**
 * 数据分析页面
 */
@SuppressLint("ResourceAsColor")
public class AnalyzeActivity extends Activity implements View.OnClickListener {

	private TextView searchButton;// 搜索按钮
	private Button dayButton, monthButton, synthesizeButton;// 搜索天月综合的按钮
	private TextView printButton;// 打印机按钮
	private ImageView backButton;// 返回按钮
	private Button dineInButton, takeoutButton;// 堂食和外卖
	private Button byBillButton, byTableButton, byCategoryButton,
			byWaiterButton;// 按照账单、桌台、菜品分类、服务员
	/**
	 * Holds the day, month and all radios; its check changes go to a PeriodCheckListener, not to
	 * onClick.
	 */
	private RadioGroup dineTypeGroup;
	RadioButton dayRadio, monthRadio, allRadio;
	TextView startDateView, endDateView;// 起始时间和结束时间

	/**
	 * Given to every task, to both shared printer services and to PrintTask; PrintTask sends 10002
	 * after each printed copy, with arg1 set to the printer index, and 10003 when no printer
	 * address is saved.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new AnalyzeHandler(this);
	
	AnalyzeAdapter orderAdapter;// 适配器

	ListView orderListView;// 列表

	String startDate;// 起始时间

	String endDate;// 结束时间

	String dineType;// 用餐类型
	
	String searchMode;// 搜索模式

	/**
	 * The adapter is built on this same list, so a list click position indexes straight into it in
	 * showOrderDetail.
	 */
	List<Analyze> orders = new ArrayList<Analyze>();

	int retryCount;
	int flagCount;
	int lastIndex;
	int pageCount;
	/* 时间控件 */
	private Calendar calendar = Calendar.getInstance();
	
	/**
	 * The "user" preferences; printReport also reads the use_bluetooth switch from here.
	 */
	private SharedPreferences prefs;
	
	/**
	 * Sent with every statistics request; cached under rest_id, and onCreate fills it from the
	 * server only when the cache is empty.
	 */
	String restId;
	/**
	 * Holds result_flag from the server query; it is set only when no restaurant id was cached.
	 */
	private int restFlag;
	
	int pendingCount;
	int sortIndex;
	/**
	 * The list PrintTask prints; sortOrders reorders it in place just before each print.
	 */
	List<Analyze> sortedOrders = new ArrayList<Analyze>();
	
	/**
	 * When true, a search goes through requestStatsByRange and both print helpers are asked to
	 * include details.
	 */
	boolean withDetails = false;
	LoadingDialog loadingDialog;
	
	/**
	 * Printer MAC addresses read once in onCreate; printers saved in settings later are not seen
	 * until the activity is created again.
	 */
	ArrayList<String> printerAddresses;
	/**
	 * "58" selects the PrinterActivity connection path; any other value, including the default
	 * "no", selects the ZJ path.
	 */
	private String printType;
	private Thread printThread;
	private String printerFont;
	
	private Resources resources;
	/**
	 * Text colour restored on whichever dine-type or grouping button is not selected.
	 */
	private ColorStateList defaultTextColor;
	String dateRangeHint;
	String dateRangeLabel;
	private AlertDialog.Builder dialogBuilder;
	/**
	 * The popup opened by showOrderDetail.
	 */
	Dialog detailDialog;
	private String userId;
	private String userName;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_analyze2);
		AppManager.getAppManager().addActivity(this);

		prefs = getSharedPreferences("user", Context.MODE_PRIVATE);
		userName = prefs.getString("username", null);		
		userId = prefs.getString("userid", null);
		restId = prefs.getString("rest_id", null);
		
		// Must run before any print, because PrintTask reads printerAddresses without a null
		// check.
		loadPrinterAddresses();

		// The printer manager is a static shared across screens; an existing one is reused as it
		// is, with whatever handler it was built with.
		if (PrinterActivity.printerManager == null) {
			PrinterActivity.printerManager = new BluetoothPrinter(this, handler);
		}

		// With no cached restaurant id, queryRestInfo runs on a worker thread while this thread
		// waits. If it fails, msg.obj stays null, isEmpty catches that, nothing is stored and
		// restFlag becomes 0.
		if (TextUtils.isEmpty(restId)) {
			// One-element array, so the anonymous thread can hand its result back; if join is
			// interrupted before the thread writes, the initial empty Message is read instead.
			final Message[] reply = { new Message() };
			Thread query = new Thread() {
				public void run() {
					reply[0] = queryRestInfo(userId);
				}
			};
			query.start();
			try {
				// The network call cannot run on the main thread, so it runs on a worker, but this
				// join still makes onCreate wait until it returns.
				query.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Message msg = reply[0];
		
			restFlag = msg.arg1;
			SharedPreferences.Editor editor = prefs.edit();
			String restIds = (String) msg.obj;
	
			if (!TextUtils.isEmpty(restIds)) {

				// 默认使用第一家商家
				String[] rests = restIds.split(",");//用逗号分割商家编号
				
				// For example, "12,34" stores "12".
				restId = rests[0];
				
				editor.putString("rest_id", restId);
				editor.commit();
			}
		}

		resources = getBaseContext().getResources();
		defaultTextColor = resources.getColorStateList(R.color.default_text);
		
		startDateView = (TextView) findViewById(R.id.search_from);
		endDateView = (TextView) findViewById(R.id.search_to);
		searchButton = (TextView) findViewById(R.id.search_btn);
		printButton = (TextView) findViewById(R.id.print);// 打印
		backButton = (ImageView) findViewById(R.id.bt_back);
		dineTypeGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		dayRadio = (RadioButton) findViewById(R.id.day_radio);
		monthRadio = (RadioButton) findViewById(R.id.month_radio);
		allRadio = (RadioButton) findViewById(R.id.all_radio);

		// 打印事件监听
		printButton.setOnClickListener(this);

		dayRadio.setChecked(true);// 默认显示本日
		// When offline, no task and no loading dialog start, but the date fields are still filled
		// further down.
		if (NetworkUtil.isNetworkAvailable(this)) {
			orders.clear();
			SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date(System.currentTimeMillis());
			String nowTime = format.format(date);
			String sNowTime = sDateFormat.format(date);
			startDateView.setText(nowTime);
			endDateView.setText(nowTime);
			startDate = sNowTime;
			endDate = sNowTime;

			Calendar c = Calendar.getInstance();
			// Moves c to day one of the current month; if today is the 17th, the range runs from
			// the 1st to the 17th.
			c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.getActualMinimum(c.DAY_OF_MONTH));

			// Calendar.MONTH is zero-based and is passed to DateUtils2 unchanged.
			startDate = DateUtils2.getStartDate(c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			startDateView.setText(startDate);
			endDateView.setText(sNowTime);

			loadingDialog = LoadingDialog.createDialog(this);
			loadingDialog.setMessage("正在加载请稍后...");
			loadingDialog.show();
			
			// Runs on its own thread; its results and errors arrive only through handler.
			new AnalyzeTask(handler, 10000, restId, startDate, endDate).start();
		} else {
			ToastUtil.makeShortText(this, "请检查网络连接");
		}
		orderListView = (ListView) findViewById(R.id.cusrequest);
		orderListView.setOnItemClickListener(new AnalyzeItemClickListener(this));

		/*
		 * 年月日
		 */
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(System.currentTimeMillis());
		String nowTime = format.format(date);
		String sNowTime = sDateFormat.format(date);
		startDateView.setText(nowTime);
		endDateView.setText(sNowTime);
		startDate = sNowTime;
		endDate = sNowTime;
		Calendar c = Calendar.getInstance();
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.getActualMinimum(c.DAY_OF_MONTH));
		startDate = DateUtils2.getStartDate(c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		startDateView.setText(startDate);

		startDateView.setOnClickListener(this);// 搜索时间
		endDateView.setOnClickListener(this);// 搜索时间
		searchButton.setOnClickListener(this);// 搜索
	
		backButton.setOnClickListener(this);// 返回
		dineTypeGroup.setOnCheckedChangeListener(new PeriodCheckListener(this));
	}

	private void loadPrinterAddresses() {
		printerAddresses = new ArrayList<String>();
		SharedPreferences setting = getSharedPreferences("user",
				Context.MODE_PRIVATE);

		for (int i = 0; i < 5; i++) {
			String key = "printer" + (i + 1);

			if (setting.getString(key, null) != null
					&& setting.getString(key, null).contains(":")) {
				printerAddresses.add(setting.getString(key, null));
			}
		}
	}

	/**
	 * Returns a Message used only as a holder for the pair. arg1 is the server's result_flag and
	 * obj is the comma-separated restIds string. Any exception, including a failed call or missing
	 * JSON keys, is printed and leaves arg1 at 0 and obj null.
	 */
	protected Message queryRestInfo(String userId) {
		Message msg = new Message();
		ApiService service = ApiService.getService();

		String restResult = null;
		try {
			restResult = service.isRestManage(userId);
			Log.v("ret", restResult);
			if (restResult != null) {
				JSONObject jsonObject = new JSONObject(restResult);
				JSONObject jsonRest = jsonObject.getJSONObject("Response");
				int flag = jsonRest.getInt("result_flag");
				String restIds = jsonRest.getString("restIds");
				msg.arg1 = flag;
				msg.obj = restIds;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}

	// 事件监听
	@Override
	@SuppressLint("SimpleDateFormat")
	public void onClick(View v) {
		// Every click listener that this activity sets is handled here, keyed by view id.
		switch (v.getId()) {
		case R.id.day:// 按照日搜索
			dayButton.setBackgroundResource(R.drawable.deal);
			monthButton.setBackgroundResource(R.drawable.undeal);
			synthesizeButton.setBackgroundResource(R.drawable.undeal);
			
			loadingDialog =  LoadingDialog.createDialog(this);
			loadingDialog.setMessage("正在加载请稍后...");
			loadingDialog.show();
			
			// The day view asks only for the restaurant's current statistics; it sends no date
			// range.
			new AnalyzeNowTask(handler, 10000, restId).start();
			break;
		case R.id.month:// 按照月搜索
			monthButton.setBackgroundResource(R.drawable.deal);
			dayButton.setBackgroundResource(R.drawable.undeal);
			synthesizeButton.setBackgroundResource(R.drawable.undeal);

			// 默认本月第一天的日期
			SimpleDateFormat sDate = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");

			Calendar c = Calendar.getInstance();
			c.add(Calendar.MONTH, 0);
			c.set(Calendar.DAY_OF_MONTH, 1);
		
			String sStartTime = sDate.format(c.getTime());
			String startTime = format.format(c.getTime());
			startDateView.setText(startTime);
			startDate = sStartTime;

			//如果只写 c.set(Calendar.DAY_OF_MONTH, 31),会因为部分月份只有30天或29天,而把31号自动转为下个月的1号或2号。
			c = Calendar.getInstance();
			c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));//获取某月最大天数
			
			String endTime = sDate.format(c.getTime());
			String nowTime = format.format(c.getTime());
			endDateView.setText(nowTime);
			endDate = endTime;

			loadingDialog =  LoadingDialog.createDialog(this);
			loadingDialog.setMessage("正在加载请稍后...");
			loadingDialog.show();

			// The month range runs to the last day of the month, so it includes days after today.
			new AnalyzeTask(handler, 10000, restId, sStartTime, endTime).start();
			break;
		case R.id.synthesize:// 按照的综合数据
			synthesizeButton.setBackgroundResource(R.drawable.deal);
			dayButton.setBackgroundResource(R.drawable.undeal);
			monthButton.setBackgroundResource(R.drawable.undeal);
			break;
		case R.id.search_from:
			// The start picker opens on the date held by the calendar field. The end picker below
			// uses a fresh Calendar, so it always opens on today.
			new DatePickerDialog(AnalyzeActivity.this,
					new StartDateSetListener(this), calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.search_to:
			Calendar calendar = Calendar.getInstance();
			new DatePickerDialog(AnalyzeActivity.this,
					new EndDateSetListener(this), calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.search_btn:
			// Compares strings, which matches date order only while both values share a
			// zero-padded year-month-day layout.
			if (startDate.compareTo(endDate) > 0) {
				ToastUtil.makeLongText(AnalyzeActivity.this, "起始时间不能大于结束时间！");
				return;
			} else {
				if (orders.size() > 0) {
					orders.clear();
				}
				
				// Binds an empty adapter, so rows from the previous search disappear before the
				// new request returns.
				orderAdapter = new AnalyzeAdapter(this, orders);
				orderListView.setAdapter(orderAdapter);
				orderAdapter.notifyDataSetChanged();
				
				if (startDate == null) {
					ToastUtil.makeShortText(AnalyzeActivity.this, "请选择开始时间");
					return;
				}

				if (endDate == null) {
					ToastUtil.makeShortText(AnalyzeActivity.this, "请选择结束时间");
					return;
				}

				loadingDialog =  LoadingDialog.createDialog(this);
				loadingDialog.setMessage("正在加载请稍后...");
				loadingDialog.show();
				
				orders.clear();
				orderAdapter = new AnalyzeAdapter(this, orders);
				orderListView.setAdapter(orderAdapter);
				orderAdapter.notifyDataSetChanged();
				
				// Only one of the two request forms runs for each search.
				if (withDetails) {
					requestStatsByRange();
				} else {
					new AnalyzeTask(handler, 10000, restId, startDate, endDate).start();	
				}
			}
			break;
		case R.id.bt_back:// 返回
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.print:// 打印
			// Sorting has to happen first, because PrintTask reads sortedOrders from another
			// thread once it starts.
			sortOrders();
			printReport();
			break;

		// Each dine-type or grouping button marks itself with back2 and white text, resets the
		// others to back1 and the default colour, then records the choice in dineType or
		// searchMode.
		case R.id.radio1:
			dineInButton.setBackgroundResource(R.drawable.back2);
			dineInButton.setTextColor(Color.WHITE);
			takeoutButton.setBackgroundResource(R.drawable.back1);
			takeoutButton.setTextColor(defaultTextColor);
			dineType = "堂食";
			System.out.println(dineType);
			break;

		case R.id.radio2:
			takeoutButton.setBackgroundResource(R.drawable.back2);
			takeoutButton.setTextColor(Color.WHITE);
			dineInButton.setBackgroundResource(R.drawable.back1);
			dineInButton.setTextColor(defaultTextColor);
			dineType = "外卖";
			System.out.println(dineType);
			break;
		case R.id.radio4:
			byBillButton.setBackgroundResource(R.drawable.back2);
			byBillButton.setTextColor(Color.WHITE);
			byCategoryButton.setBackgroundResource(R.drawable.back1);
			byCategoryButton.setTextColor(defaultTextColor);
			byWaiterButton.setBackgroundResource(R.drawable.back1);
			byWaiterButton.setTextColor(defaultTextColor);
			byTableButton.setBackgroundResource(R.drawable.back1);
			byTableButton.setTextColor(defaultTextColor);
			searchMode = "按账单";
			System.out.println(searchMode);
			break;
		case R.id.radio5:
			byCategoryButton.setBackgroundResource(R.drawable.back2);
			byCategoryButton.setTextColor(Color.WHITE);
			byTableButton.setBackgroundResource(R.drawable.back1);
			byTableButton.setTextColor(defaultTextColor);
			byWaiterButton.setBackgroundResource(R.drawable.back1);
			byWaiterButton.setTextColor(defaultTextColor);
			byBillButton.setBackgroundResource(R.drawable.back1);
			byBillButton.setTextColor(defaultTextColor);
			searchMode = "按菜品分类";
			System.out.println(searchMode);
			break;
		case R.id.radio6:
			byWaiterButton.setBackgroundResource(R.drawable.back2);
			byWaiterButton.setTextColor(Color.WHITE);
			byTableButton.setBackgroundResource(R.drawable.back1);
			byTableButton.setTextColor(defaultTextColor);
			byCategoryButton.setBackgroundResource(R.drawable.back1);
			byCategoryButton.setTextColor(defaultTextColor);
			byBillButton.setBackgroundResource(R.drawable.back1);
			byBillButton.setTextColor(defaultTextColor);
			searchMode = "按服务员";
			System.out.println(searchMode);
			break;
		case R.id.radio7:
			byTableButton.setBackgroundResource(R.drawable.back2);
			byTableButton.setTextColor(Color.WHITE);
			byCategoryButton.setBackgroundResource(R.drawable.back1);
			byCategoryButton.setTextColor(defaultTextColor);
			byWaiterButton.setBackgroundResource(R.drawable.back1);
			byWaiterButton.setTextColor(defaultTextColor);
			byBillButton.setBackgroundResource(R.drawable.back1);
			byBillButton.setTextColor(defaultTextColor);
			searchMode = "按桌台";
			System.out.println(searchMode);
			break;
		}
	}// onClick

	/**
	 * Printing needs three conditions: the use_bluetooth preference set, a Bluetooth adapter
	 * present, and that adapter switched on. If the adapter is off, this only asks it to turn on
	 * and shows a toast, so the user has to press print again.
	 */
	private void printReport() {
		if(!prefs.getBoolean("use_bluetooth", false)){
			ToastUtil.makeShortText(this, "未选择蓝牙打印机");
		}else{
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
					.getDefaultAdapter();
			if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled())// 判断蓝牙是否开启
			{
				enableBluetooth();
				Toast.makeText(this, "请打开蓝牙", Toast.LENGTH_SHORT).show();
			} else {
				loadingDialog = LoadingDialog.createDialog(this);
				loadingDialog.setMessage("正在打印请稍后...");
				loadingDialog.show();

				loadPrintSettings();
			}
		}
		
	}

	private void requestStatsByRange() {
		Log.i("zsj",startDate);
		// Keeps only the text after the first '-' in each date field and overwrites startDate and
		// endDate with it, so a later plain search compares these shortened values.
		startDate = startDateView.getText().toString().split("-")[1];
		endDate = endDateView.getText().toString().split("-")[1];
		AnalyzeTask task = new AnalyzeTask(handler, 10000, restId, startDate, endDate, 1);
		task.start();
	}

	void showOrderDetail(int position) {
		// position must be a valid index into orders, since all eight fields are read from
		// orders.get(position).
		dialogBuilder = new AlertDialog.Builder(this);
		detailDialog = dialogBuilder.create();
		detailDialog.setOnDismissListener(new AnalyzeDismissListener(this));
		// The dialog is shown before its content is replaced, because show() installs the
		// builder's default layout, which the setContentView below then overrides.
		detailDialog.show();
		detailDialog.setCanceledOnTouchOutside(true);
		Window window = detailDialog.getWindow();
		window.setContentView(R.layout.show_analy_dialog);
		WindowManager.LayoutParams params = window.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// On a 1080x1920 screen, the dialog is set to 756x576 pixels.
		params.width = (int) (width * 0.7);// 宽度为屏幕的0.7倍（根据屏幕大小适配）
		params.height = (int) (height * 0.3);// 高度为屏幕的0.3倍（根据屏幕大小适配）
		window.setAttributes(params);

		TextView dateTextView = (TextView) window.findViewById(R.id.dateinfo);
		TextView ordertotal = (TextView) window.findViewById(R.id.order_total);
		TextView ordercheck = (TextView) window.findViewById(R.id.order_check);
		TextView orderfinish = (TextView) window.findViewById(R.id.order_finish);
		TextView ordercancel = (TextView) window.findViewById(R.id.order_cancel);
		TextView personnum = (TextView) window.findViewById(R.id.person_num);
		TextView totalprice = (TextView) window.findViewById(R.id.total_price);
		TextView takeoutprice = (TextView) window.findViewById(R.id.takeout_price);

		dateTextView.setText(orders.get(position).getDate() + "订单统计详情");
		ordertotal.setText(orders.get(position).getOrder_num_total());
		ordercheck.setText(orders.get(position).getOrder_num_check());
		orderfinish.setText(orders.get(position).getOrder_num_finish());
		ordercancel.setText(orders.get(position).getOrder_num_cancel());
		personnum.setText(orders.get(position).getPerson_num_total());
		totalprice.setText(orders.get(position).getTotal_price() + "元");
		takeoutprice.setText(orders.get(position).getTakeout_total_price() + "元");
	}

	/**
	 * Turns Bluetooth on without asking the user; enable() returns at once and the radio starts
	 * afterwards, which is why printReport still stops and tells the user to turn it on.
	 */
	private void enableBluetooth() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

		if (adapter == null) {
			Toast.makeText(this, "本机没有找到蓝牙硬件或驱动！", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!adapter.isEnabled()) {
			adapter.enable(); //直接打开蓝牙
		}
	}

	/**
	 * Runs off the UI thread, one printer address at a time. Each printer gets a connect loop of
	 * up to four attempts, one print of sortedOrders, and, unless the helper returns "error", a
	 * 10002 message, a two-second pause and a disconnect. With no addresses it sends 10003, and
	 * neither loop body runs.
	 */
	public class PrintTask implements Runnable {
		@Override
		public void run() {
			if (printerAddresses.size() == 0) {
				Message msg = Message.obtain();
				msg.what = 10003;
				handler.sendMessage(msg);
			}

			if (printType.equals("58")) {
				for (int i = 0; i < printerAddresses.size(); i++) {
					connectNetPrinter(i);

					String result = ReceiptPrinter.printHelperPrint(AnalyzeActivity.this,
							sortedOrders, withDetails);
					// After an "error" result nothing is disconnected here; the next printer's
					// connect loop starts with its own disconnect.
					if (!result.equals("error")) {
						Message msg = new Message();
						msg.what = 10002;
						msg.arg1 = i;
						handler.sendMessage(msg);
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}//延时 打印间隔2秒

						PrinterActivity.printerManager.DisConnected();//用于彻底断开重新连接
					}
				}
			} else {
				for (int i = 0; i < printerAddresses.size(); i++) {
					connectZjPrinter(i);
					String result = ReceiptPrinter.ZJprintHelperPrint(AnalyzeActivity.this,
							sortedOrders, withDetails);
					if (!result.equals("error")) {
						Message msg = new Message();
						msg.what = 10002;
						msg.arg1 = i;
						handler.sendMessage(msg);
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}//延时 打印间隔2秒
						
						ZJPrinterActivity.printerService.stop();//用于彻底断开重新连接
					}
				}
			}
		}
	}

	/**
	 * Reads the font choice from "user" and the printer type from "kindofprint"; each call starts
	 * a new PrintTask thread.
	 */
	private void loadPrintSettings() {
		SharedPreferences settings = getSharedPreferences("user",
				Context.MODE_PRIVATE);

		printerFont = settings.getString("printertext", "小字体");
		settings = getSharedPreferences("kindofprint", Context.MODE_PRIVATE);
		printType = settings.getString("whatprint", "no");
		printThread = new Thread(new PrintTask());
		printThread.start();
	}

	/**
	 * Each attempt disconnects, starts a connect and sleeps three seconds, stopping once
	 * getState() returns 3 or after four tries. A printer that never connects therefore costs
	 * twelve seconds, and the caller prints either way.
	 */
	private void connectNetPrinter(int printerIndex) {
		int times = 0;

		// 重试连接，直到连接成功或达到重试次数上限
		do {
			PrinterActivity.printerManager.DisConnected();
			PrinterActivity.printerManager.ConnectToDevice(printerAddresses.get(printerIndex));

			times++;

			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (PrinterActivity.printerManager.getState() != 3
			    && times < 4);
	}

	private void connectZjPrinter(int printerIndex) {
		// The ZJ service is a shared static created once and bound to this activity's handler, and
		// later calls reuse it.
		if (ZJPrinterActivity.printerService == null) {
			ZJPrinterActivity.printerService = new BluetoothService(this, handler);
		}

		int times = 0;

		// 重试连接，直到连接成功或达到重试次数上限
		do {
			ZJPrinterActivity.printerService.stop();
			// The device is looked up by MAC again on every attempt, after stop() has dropped any
			// earlier connection.
			BluetoothDevice mDevice = ZJPrinterActivity.printerService.getDevByMac(printerAddresses
					.get(printerIndex));
			ZJPrinterActivity.printerService.connect(mDevice);
			times++;
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (ZJPrinterActivity.printerService.getState() != 3
				&& times < 4);
	}

	private void sortOrders() {
		// Sorts in place, in the order AnalyzeDateComparator defines.
		Collections.sort(sortedOrders, new AnalyzeDateComparator(this));
	}

}
