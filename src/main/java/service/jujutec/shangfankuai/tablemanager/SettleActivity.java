/*
 * Settles one table's order. onCreate reads order and restaurant details from the launching
 * Intent, fetches the order's dish records from the server, flattens their dish strings into
 * DishesBean items, merges repeats by id, and shows the sum as both the true price and the amount
 * to pay. Payment-mode changes, discount input, the back and print buttons and printer messages go
 * to separate listener and handler objects, each built with this activity. Printing starts in
 * loadPrintSettings, which launches a background task. The connect helpers block with sleeps until
 * the printer reports state 3, so they belong off the UI thread.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.zj.btsdk.BluetoothService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.PrinterActivity;
import service.jujutec.shangfankuai.activity.ZJPrinterActivity;
import service.jujutec.shangfankuai.adapter.DishesOrderAdapter;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.bean.DishesOrderCan;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.database.LocalCacheDbHelper;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.printer.BluetoothPrinter;
import service.jujutec.shangfankuai.printer.LoadingDialog;
import service.jujutec.shangfankuai.printer.ReceiptPrinter;

/**
 * 结账界面。
 *
 */
public class SettleActivity extends Activity {

	/**
	 * Each parsed dish passes this through Integer.parseInt, so it must be numeric whenever the
	 * order has dishes.
	 */
	String restId;
	private String restName;
	String orderId;
	private int orderType;
	private String customerId;
	String userId;
	/**
	 * Filled by computeTotal with one entry per dish id. This is the list passed to the receipt
	 * printer.
	 */
	List<DishesBean> settleDishes;
	int updateResult;
	private TextView truePriceText;
	EditText discountEdit;
	TextView discountText;
	TextView realPayText;
	private List<DishesBean> dishesList;
	/**
	 * Starts at 0. computeTotal adds to it without resetting it first.
	 */
	double totalPrice;
	private RadioGroup payRadioGroup;
	private ListView dishesListView;
	private Button printButton;
	String tableNum;
	private String personNum;

	private String remark;
	private Button backButton;

	/**
	 * Static, so every instance shares this one monitor. connectPrinters waits on it for up to two
	 * seconds after starting a connection.
	 */
	public static Object printerLock = new Object();

	RadioButton molingRadio;
	

	private SharedPreferences printPrefs;
	
	String whatPrint;

	private String printerFont;
	
	// 订单数据库操作
	LocalCacheDbHelper orderDao;
	// 存放菜品详情列表
	List<DishesOrderCan> orderDishes;
	// 加载框
	LoadingDialog printDialog;

	double payable;

	/**
	 * After computeTotal this equals totalPrice if there is at least one dish, and stays 0 if
	 * there are none.
	 */
	private double cachedTotal;

	double reducedPay;

	double reducedAmount;

	double freeAmount;

	boolean fixedReduction = false;

	/**
	 * 分离出传过来的菜品的每一个参数
	 */
	private List<DishesBean> parseDishes(List<DishesBean> orderDishes,
			String dishesString) {
		// A null dishesString yields an empty list. This happens when onCreate found no dish
		// records.
		List<DishesBean> dishesList = new ArrayList<DishesBean>();
		if (dishesString != null) {
			// onCreate builds the string by prepending to a field that starts as null, so it ends
			// in ";null". For example, "b;a;null" is cut to "b;a;". With no "null" in the string,
			// indexOf gives -1 and substring throws.
			dishesString = dishesString.substring(0,
					dishesString.indexOf("null"));

			// split drops the trailing empty piece, so "b;a;" gives two entries.
			String[] dishesStr = dishesString.split(";");
			for (int i = 0; i < dishesStr.length; i++) {
				String[] str = dishesStr[i].split(",");
				DishesBean dishesBean = new DishesBean();
				for (int j = 0; j < str.length; j++) {
					// Entries with fewer than six comma-separated fields are still added, but with
					// no fields set.
					if (str.length >= 6) {
						dishesBean.setId(Integer.parseInt(str[0]));
						dishesBean.setNum(Integer.parseInt(str[1]));
						dishesBean.setName(str[2]);
						dishesBean.setPrice(Float.parseFloat(str[3]));
						dishesBean.setDiscount_price(str[4]);
						dishesBean.setRes_id(Integer.parseInt(restId));
						dishesBean.setDish_icon("");
					}
				}
				dishesList.add(dishesBean);
			}
		}
		return dishesList;
	}

	/**
	 * 计算菜品总金额
	 */
	private void computeTotal() {
		// Two rows with id 5, nums 1 and 2 and price 10 merge into one id-5 entry with num 3,
		// adding 30.0 to totalPrice.
		settleDishes = new ArrayList<DishesBean>();
		for (int i = 0; i < dishesList.size(); i++) {
			boolean flag = false;
			for (int j = 0; j < settleDishes.size(); j++) {
				if (dishesList.get(i).getId() == settleDishes.get(j).getId()) {
					flag = true;
					// The entry kept is the first bean from dishesList itself, so raising its num
					// also changes that bean inside dishesList.
					settleDishes.get(j).setNum(
							settleDishes.get(j).getNum()
									+ dishesList.get(i).getNum());
					break;
				}
			}
			if (flag == false) {
				settleDishes.add(dishesList.get(i));
			}
		}
		for (int i = 0; i < settleDishes.size(); i++) {
			// The price is widened to double before multiplying by the merged count.
			totalPrice += (double) settleDishes.get(i).getPrice()
					* settleDishes.get(i).getNum();
			cachedTotal = totalPrice;
		}
	}

	/**
	 * 更新状态
	 * 
	 * @param order_id
	 * @param update_state
	 * @param pay_way
	 * @return 服务器返回的result_flag，失败时为-1
	 */
	protected int updateOrderState(String order_id, String update_state,
			String pay_way) {
		// Blocks on the network call, so it is meant for a worker thread.
		ApiService service = ApiService.getService();
		try {
			String ret = service.updateState(order_id, update_state, pay_way);
			Log.v("ret", ret);
			if (ret != null) {
				JSONObject jsonObject = new JSONObject(ret);
				JSONObject responseObject = jsonObject
						.getJSONObject("Response");
				// Reads Response.result_flag from the reply JSON.
				return responseObject.getInt("result_flag");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when the reply is null or when parsing or the call throws.
		return -1;
	}

	/**
	 * 获取订单详情中的菜品
	 * 
	 * @param orderId
	 */
	protected void loadOrderDishes(String orderId) {
		ApiService service = ApiService.getService();
		try {
			// On any failure orderDishes keeps its previous value, or becomes an empty list if it
			// had none.
			String result = service.getDishesByOrderId(orderId);
			// Expects Response.can_dishesorder_list in the reply. The array is re-serialized so
			// fastjson can map it to DishesOrderCan objects.
			String str = com.alibaba.fastjson.JSONObject.parseObject(result)
					.getJSONObject("Response")
					.getJSONArray("can_dishesorder_list").toJSONString();
			orderDishes = JSONArray.parseArray(str, DishesOrderCan.class);
		} catch (Exception e) {
			e.printStackTrace();
			if (orderDishes == null)
				orderDishes = new ArrayList<DishesOrderCan>();
		}
	}

	/**
	 * 连接打印机方法
	 * @param printer_address
	 * @return 是否连接成功
	 */
	public boolean connectPrinters(final String printer_address) {

		boolean isConnect = false;
		Log.e("2", "2");
		// 打开蓝牙设备

		if (!PrinterActivity.printerManager.IsOpen())
			PrinterActivity.printerManager.OpenDevice();
		// A scan state of 0 returns false without trying to connect.
		if (PrinterActivity.printerManager.GetScanState() == 0) {
			return isConnect;
		}
		int state = PrinterActivity.printerManager.getState();
		// If the state is already 2, it neither reconnects nor sets isConnect, so the result is
		// false.
		if (state == 2) {
			Log.e("tag", "连接ing");
		} else {
			// 根据打印机的MAC地址来远程连接
			Log.e("address", printer_address);
			try {
				// Sleeps two seconds, then drops any old link before connecting to the given
				// address.
				Thread.sleep(2000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			PrinterActivity.printerManager.DisConnected();
				
			PrinterActivity.printerManager.ConnectToDevice(printer_address);
			// 等待连接成功
			synchronized (printerLock) {
				Log.e("here", "here");
				try {
					// Waits up to two seconds unless another thread notifies printerLock sooner.
					printerLock.wait(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			synchronized (printerLock) {
				Log.e("there", "there");
				// Wakes one other thread that may be waiting on the shared lock.
				printerLock.notify();
			}
			// Returns true only when the state read after the wait is 3.
			state = PrinterActivity.printerManager.getState();
			if (state == 3)
				isConnect = true;
		}
		return isConnect;
	}

	ArrayList<String> printerAddresses;
	Handler settleHandler = new SettleHandler(this);

	/**
	 * 读取存在sharedpre里的正在使用的打印机地址
	 */
	private void loadPrinterAddresses() {
		// Reads keys printer1 to printer5 in that order from the "user" preferences. Only values
		// containing ':' are kept, so the list index is not the key number.
		printerAddresses = new ArrayList<String>();
		SharedPreferences prefs = getSharedPreferences("user", MODE_PRIVATE);
		for (int i = 0; i < 5; i++) {
			if (prefs.getString("printer" + (i + 1), null) == null)
				continue;
			if (prefs.getString("printer" + (i + 1), null).contains(":")) {
				printerAddresses.add(prefs.getString("printer" + (i + 1), null));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settle_activity);

		orderDao = new LocalCacheDbHelper(this);

		/**
		 * 初始化连接打印机服务
		 */
		if (PrinterActivity.printerManager == null) {
			// printerManager is static. The first activity to create it binds it to its own
			// settleHandler, and later instances reuse that one.
			PrinterActivity.printerManager = new BluetoothPrinter(this,
					settleHandler);
		}

		
		AppManager.getAppManager().addActivity(this);
		loadPrinterAddresses();
		
		intent = getIntent();

		restId = intent.getStringExtra("rest_id");
		restName = intent.getStringExtra("rest_name");
		orderId = intent.getStringExtra("order_id");
		// order_type must be present and numeric, or parseInt throws here and the activity does
		// not start.
		orderType = Integer.parseInt(intent.getStringExtra("order_type"));
		customerId = intent.getStringExtra("customer_id");
		tableNum = intent.getStringExtra("table_num");
		personNum = intent.getStringExtra("personNum");
		userId = intent.getStringExtra("userid");
		remark = intent.getStringExtra("remark");

		dishesListView = (ListView) findViewById(R.id.dishes_list);
		truePriceText = (TextView) findViewById(R.id.true_price);
		realPayText = (TextView) findViewById(R.id.real_pay);
		discountEdit = (EditText) findViewById(R.id.discount_edit);
		discountText = (TextView) findViewById(R.id.discount_text);
		payRadioGroup = (RadioGroup) findViewById(R.id.radioGroup2);
		molingRadio = (RadioButton) findViewById(R.id.moling);
		jianmianRadio= (RadioButton) findViewById(R.id.jianmian);
		zhekouRadio = (RadioButton) findViewById(R.id.zhekou);
		qitaRadio = (RadioButton) findViewById(R.id.qita);
		printButton = (Button) findViewById(R.id.print);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new SettleCloseListener(this));
		printButton.setOnClickListener(new PrintClickListener(this));


		// 获取菜品列表
		loadOrderDishes(orderId);
		
		// After loadOrderDishes, orderDishes is non-null even when the fetch failed. A failed
		// fetch leaves it as an empty list, so the adapter and the loop below can rely on it.
		DishesOrderAdapter adapter = new DishesOrderAdapter(this,
				orderDishes, truePriceText, discountEdit, false, 0,settleHandler);
		dishesListView.setAdapter(adapter);

		// 获得菜品总金额和菜品名称
		for (int i = 0; i < orderDishes.size(); i++) {
			// Prepending reverses record order. Records "a" then "b" give "a;null", then
			// "b;a;null".
			dishesString = orderDishes.get(i).getDishes() + ";" + dishesString;
		}
		dishesList = parseDishes(dishesList, dishesString);
		// Must run after parseDishes, because it reads dishesList. Both text fields show the same
		// sum until a discount or payment mode changes them.
		computeTotal();
		truePriceText.setText(totalPrice + "元");
		realPayText.setText(totalPrice + "元");

		payRadioGroup.setOnCheckedChangeListener(new PaymentModeListener(this));
		// The restaurant address, phone and name come from stored preferences, not the Intent, and
		// default to empty strings.
		SharedPreferences resInfo = getSharedPreferences("res_info", MODE_PRIVATE);
		resAddress = resInfo.getString("res_address", "");
		resTele = resInfo.getString("res_tele","");
		resName = resInfo.getString("res_name","");
	}

	
	final void loadPrintSettings(){
		SharedPreferences prefs2 = getSharedPreferences("user",MODE_PRIVATE);
		// Both settings are written before the thread starts, so Thread.start makes them visible
		// to the new task.
		printerFont = prefs2.getString("printertext", "小字体");
		
		// 读取存在sharedpre里的打印类型
		printPrefs = getSharedPreferences("kindofprint", MODE_PRIVATE); 
		whatPrint = printPrefs.getString("whatprint", "no"); 
		
		new Thread(new PrintReceiptTask(this)).start();
	}

	
	Intent intent;

	private String dishesString;

	private String resAddress;

	RadioButton jianmianRadio;

	RadioButton zhekouRadio;

	RadioButton qitaRadio;

	private String resTele;

	private String resName;

	/**
	 * Only passed to the ZJ BluetoothService when connectZjPrinterWithRetry creates it.
	 */
	private Handler printerHandler = new BluetoothHandler2(this);
	
	
	TextWatcher discountWatcher = new DiscountTextWatcher(this);
	
	// 反复连接打印机，直到连接成功
	private void connectPrinterWithRetry(final int printerNum){
		// Drops any current link before each attempt, so a stale connection does not count.
		PrinterActivity.printerManager.DisConnected();
		PrinterActivity.printerManager.ConnectToDevice(printerAddresses.get(printerNum));
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		// No attempt limit: the loop checks every three seconds and returns only when the state is
		// 3, so printerNum must index printerAddresses.
		while(PrinterActivity.printerManager.getState()!=3){
	        PrinterActivity.printerManager.DisConnected();
	        PrinterActivity.printerManager.ConnectToDevice(printerAddresses.get(printerNum));
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 连接第index台打印机并打印结账小票
	 */
	final String getContent(int index){
		// Blocks until the printer at index reports state 3, then stamps the receipt with the
		// current local time.
		connectPrinterWithRetry(index);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String printTime = format.format(new Date());
		// orderId fills two arguments. totalPrice is passed twice as a string, with a fixed "0.0"
		// between them, so this receipt ignores any discount.
		return ReceiptPrinter.printHelper(this, settleDishes, resName, orderId, orderId, printTime,
				personNum, tableNum, resTele, resAddress, totalPrice + "", "0.0", totalPrice + "",
				remark, printerFont, "");
	}

	/**
	 * 连接蓝牙打印机，采用ZJ的sdk，直到连接成功。
	 */
	final void connectZjPrinterWithRetry(int printer_num){
			// Created lazily and kept in a static field, so later calls reuse the first service
			// and its handler.
			if(ZJPrinterActivity.printerService == null)
				ZJPrinterActivity.printerService = new BluetoothService(this, printerHandler);
			// do-while makes at least one stop-and-connect attempt, even when a connection already
			// exists.
			do {
				ZJPrinterActivity.printerService.stop();
				BluetoothDevice con_dev = ZJPrinterActivity.printerService.getDevByMac(printerAddresses.get(printer_num));
				ZJPrinterActivity.printerService.connect(con_dev);
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			} while(ZJPrinterActivity.printerService.getState() != 3);
	}

}
