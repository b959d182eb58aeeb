/*
 * Shows the dishes picked for an order with their total, lets staff set the diner count and tick
 * remark options, then sends the order to the server through ApiService or, with no network, saves
 * it to the local order tables. The 入厨 and 结账并打印 branches of onClick share state: userId and
 * personNum are copied in before any request, and each successful request replaces orderId with
 * the id the server returns, which later steps and goToCheckOut reuse. Receipts go to wifi
 * printers, a Bluetooth printer or the Hong Zhi printer service bound in onCreate, and the
 * checkout path ends in CheckOutActivity. Network helpers report through the shared resultCode,
 * where -1 means no usable reply.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.smartdevice.aidl.IZKCService;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.CheckOutActivity;
import service.jujutec.shangfankuai.activity.PrinterActivity;
import service.jujutec.shangfankuai.dao.CanDishesOrderDao;
import service.jujutec.shangfankuai.dao.CanOrderDao;
import service.jujutec.shangfankuai.database.LocalCacheDbHelper;
import service.jujutec.shangfankuai.adapter.OrderDishesAdapter;
import service.jujutec.shangfankuai.adapter.RemarkDialogAdapter;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.BluetoothPrinter;
import service.jujutec.shangfankuai.printer.DateUtils2;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.PrinterController;
import service.jujutec.shangfankuai.printer.ReceiptPrinter;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.WifiPrinter;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

/**
 * Serves as the one click listener for the back, person-count, submit and checkout buttons, and
 * onClick tells them apart by view id.
 */
public class NextOrderDishesActivity extends Activity implements View.OnClickListener {
	TextView totalLabel, remarkLabel, tableNumLabel;
	EditText remarkEdit, personNumEdit;
	private ListView dishListView, popupListView;
	private View backButton, addButton, minusButton;
	private Button modButton, finButton, checkoutButton, popupOkButton,
			popupCancelButton;
	private View lineView;
	private DecimalFormat priceFormat;
	Intent intent;
	Dialog popupDialog;// 备注dialog
	RemarkDialogAdapter popupAdapter;
	/**
	 * Holds one map per entry of optionNames, with the text under item_text and the checked state
	 * under item_check, and each new remark dialog gets this same list.
	 */
	List<HashMap<String, Object>> menuItems;

	List<DishesBean> dishes;
	private ArrayList<String> printerList;
	/**
	 * resultCode is overwritten by the network helpers below (addPayInfo excepted); tableNum stays
	 * 0 unless tables are enabled in onCreate.
	 */
	int resultFlag, resultCode, tableNum;
	double totalPrice = 0;
	/**
	 * oldPrice comes from the old_price extra and is added to the shown total whenever an existing
	 * order is extended or handed to checkout, so it must parse as a number.
	 */
	String restId, orderId, tableId, orderFlag, userId, oldPrice;
	public LocalCacheDbHelper cacheDbHelper = new LocalCacheDbHelper(this);
	private CanOrderDao orderDao = new CanOrderDao();
	private CanDishesOrderDao dishOrderDao = new CanDishesOrderDao();
	private String dishName;
	boolean isTable;
	Context context;
	private final String[] optionNames = { "不要辣", "不要醋", "不要糖", "不要蒜", "不要姜", "不要香菜",
			"加醋", "加糖", "微辣", "中辣", "麻辣", "变态辣", "要热", "要温", "要凉" };
	SharedPreferences userPrefs;
	// 添加wifi打印机
	private WifiPrinter printService;
	/**
	 * Static, so one Hong Zhi service handle is shared by every instance of this activity.
	 */
	static IZKCService printerService;
	StringBuffer sbBuffer = new StringBuffer();
	/**
	 * Jobs are stored in printer order 1 to 5, and printers with no IP are skipped; printAllJobs
	 * depends on that same order to match each job to its printer.
	 */
	private List<String> printJobs = new ArrayList<String>();// 打印任务列表

	/**
	 * Gets message 8 after an offline 入厨 save and 12 after an offline checkout save, and onCreate
	 * also hands it to the Bluetooth printer manager.
	 */
	Handler handler = new OrderResultHandler(this);

	/**
	 * Reused as the ArrayList handed to the Hong Zhi print call; it is cleared and refilled on
	 * each print.
	 */
	ArrayList<DishesBean> dishList = new ArrayList<DishesBean>();
	/**
	 * Each IP pairs with the printerNDishes filter of the same number; a null or empty IP means
	 * that printer is not used.
	 */
	String ipPrinter1, ipPrinter2, ipPrinter3, ipPrinter4, ipPrinter5;// 打印机Ip
	private String userIdPref, resName, printer1Dishes = "全部",
			printer2Dishes = "全部", printer3Dishes = "全部",
			printer4Dishes = "全部", printer5Dishes = "全部";

	/**
	 * noneText is the "无" placeholder sent as remark text with orders and print jobs.
	 */
	String noneText = "无", personNum, orderCid, payType;

	/**
	 * Rebuilt for each offline save as the "id,num;id,num" text stored with the dish record.
	 */
	StringBuffer dishesIdString;
	public boolean flag = false;

	/**
	 * 将菜品信息转换为打印任务，加入打印列表
	 */
	final void buildPrintJobs(List<DishesBean> dishList, String tableNum,
			String persons) {
		// Clearing first makes each call replace the previous jobs instead of adding to them.
		if (printJobs != null) {
			// 任务列表不为空则清空
			printJobs.clear();
		}
		// Each configured printer gets its own kitchen ticket built from the same dishes, and only
		// the dish filter differs; the tableNum parameter and application.tableNum are both
		// passed.
		if (ipPrinter1 != null && !ipPrinter1.equals("")) {
			// 打印机不能为空，IP不能为空
			printJobs
					.add(ReceiptPrinter
							.printHouChuNew(tableNum, application.tableNum
									+ "", dishList, DateUtils2.getCurrentTime(),
									noneText, printer1Dishes));
		}
		if (ipPrinter2 != null && !ipPrinter2.equals("")) {
			printJobs.add(ReceiptPrinter.printHouChuNew(tableNum,
					application.tableNum + "", dishList, DateUtils2
							.getCurrentTime(), noneText, printer2Dishes));
		}
		if (ipPrinter3 != null && !ipPrinter3.equals("")) {
			printJobs.add(ReceiptPrinter.printHouChuNew(tableNum,
					application.tableNum + "", dishList, DateUtils2
							.getCurrentTime(), noneText, printer3Dishes));
		}
		if (ipPrinter4 != null && !ipPrinter4.equals("")) {
			printJobs.add(ReceiptPrinter.printHouChuNew(tableNum,
					application.tableNum + "", dishList, DateUtils2
							.getCurrentTime(), noneText, printer4Dishes));
		}
		if (ipPrinter5 != null && !ipPrinter5.equals("")) {
			printJobs.add(ReceiptPrinter.printHouChuNew(tableNum,
					application.tableNum + "", dishList, DateUtils2
							.getCurrentTime(), noneText, printer5Dishes));
		}
		Log.i("TAG", "设置打印信息：" + printJobs);
	}

	/**
	 * 打印所有任务
	 */
	final void printAllJobs() {
		// jobId counts only printers that have an IP, so it indexes printJobs just as
		// buildPrintJobs filled it. Example: with only ip2 and ip3 set, printer 1 is skipped and
		// jobId stays 0, printer 2 sends job 0, then printer 3 sends job 1. The IP settings must
		// not change between the two calls, or get can run past the end of the list.
		int jobId = 0; // 任务编号
		if (ipPrinter1 != null && !ipPrinter1.equals("")) {
			// 打印机不能为空，IP不能为空
			if (!printJobs.get(0).equals("")) {
				application.userId = printJobs.get(0);
				// The first printer reuses the printService created in onCreate, while printers 2
				// to 5 each get a new WifiPrinter.
				printService.conn_print(ipPrinter1, printJobs.get(0));
				try {
					// Each sent job holds the calling thread for one second, so five printers add
					// about five seconds before the method returns.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			jobId++;
		}
		if (ipPrinter2 != null && !ipPrinter2.equals("")) {
			if (!printJobs.get(jobId).equals("")) {
				application.userId = printJobs.get(jobId);
				new WifiPrinter(this, ipPrinter2, printJobs.get(jobId))
						.conn_print();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			jobId++;
		}
		if (ipPrinter3 != null && !ipPrinter3.equals("")) {
			if (!printJobs.get(jobId).equals("")) {
				application.userId = printJobs.get(jobId);
				new WifiPrinter(this, ipPrinter3, printJobs.get(jobId))
						.conn_print();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			jobId++;
		}
		if (ipPrinter4 != null && !ipPrinter4.equals("")) {
			if (!printJobs.get(jobId).equals("")) {
				application.userId = printJobs.get(jobId);
				new WifiPrinter(this, ipPrinter4, printJobs.get(jobId))
						.conn_print();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			jobId++;
		}
		if (ipPrinter5 != null && !ipPrinter5.equals("")) {
			if (!printJobs.get(jobId).equals("")) {
				application.userId = printJobs.get(jobId);
				new WifiPrinter(this, ipPrinter5, printJobs.get(jobId))
						.conn_print();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			jobId++;
		}
	}

	/**
	 * Must run after setContentView, since every lookup reads the menuiden_fin layout; the remark
	 * label and text watcher are wired here, while the buttons get their listeners in onCreate.
	 */
	private void bindViews() {
		totalLabel = (TextView) findViewById(R.id.totalmount);
		dishListView = (ListView) findViewById(R.id.lfin_menu);
		backButton = findViewById(R.id.btn_back);
		modButton = (Button) findViewById(R.id.btn_mod);
		finButton = (Button) findViewById(R.id.btn_fin);
		checkoutButton = (Button) findViewById(R.id.btn_jiezhangandprint);
		remarkEdit = (EditText) findViewById(R.id.et_remark);
		personNumEdit = (EditText) findViewById(R.id.et_personnum);
		remarkLabel = (TextView) findViewById(R.id.tv_remark);
		tableNumLabel = (TextView) findViewById(R.id.tv_table_num);
		lineView = (View) findViewById(R.id.view_line);
		addButton = (ImageView) findViewById(R.id.finaldish_dish_add);
		minusButton = (ImageView) findViewById(R.id.finaldish_dish_minus);
		remarkLabel.setOnClickListener(new SubmitClickListener(this));// 备注dialog
		remarkEdit.addTextChangedListener(new RemarkTextWatcher(this));
	}

	/** 载入打印机的列表 */
	private void loadPrinterList() {
		// Reads printer1 to printer5 from the user preferences and keeps only values that contain
		// a colon, so unset or colon-free entries are left out; the list is rebuilt from scratch
		// on each call.
		printerList = new ArrayList<String>();
		SharedPreferences prefs = this.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		for (int i = 0; i < 5; i++) {
			if (prefs.getString("printer" + (i + 1), null) != null
					&& prefs.getString("printer" + (i + 1), null).contains(":")) {
				printerList.add(prefs.getString("printer" + (i + 1), null));
			}
		}
	}

	/** 备注dialog */
	final void showPopupWindow() {
		popupDialog = new Dialog(this);
		popupDialog.setOnDismissListener(new DialogDismissListener(this));
		popupDialog.show();
		popupDialog.setCanceledOnTouchOutside(true);
		Window window = popupDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(R.layout.orderdishes_popwindow_lstview);
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// Sizes the dialog from the screen: on a 1080 by 1920 display it becomes 864 wide and 1344
		// tall.
		lp.width = (int) (width * 0.8);
		lp.height = (int) (height * 0.7);
		lp.alpha = 1.0f;
		window.setAttributes(lp);
		popupListView = (ListView) window.findViewById(R.id.pop_lstview);
		popupOkButton = (Button) window.findViewById(R.id.pop_btn_ok);
		popupCancelButton = (Button) window.findViewById(R.id.pop_btn_cancle);

		popupAdapter = new RemarkDialogAdapter(this, menuItems);
		popupListView.setAdapter(popupAdapter);
		// Item taps, OK and cancel each go to their own listener class, and each of them is given
		// this activity.
		popupListView.setOnItemClickListener(new DishCheckListener(this));
		popupOkButton.setOnClickListener(new DishConfirmListener(this));
		popupCancelButton.setOnClickListener(new DishClearListener(this));
	}

	/** 打印小票 */
	final void printOrder() {
		// Chooses the output from PrinterController's current selection: with no front printer the
		// user is told and the order moves on to checkout; otherwise Bluetooth is checked before
		// Hong Zhi.
		PrinterController controller = PrinterController.getInstance();
		if (!controller.isFrontPrinterSelected()) {
			ToastUtil.makeShortText(context, "请选择前台打印机");
			if (!userPrefs.getBoolean("is_wifi_print", false)) {
				LogUtils.e("wifi打印");
				printAllJobs();
			} else {
				LogUtils.e("不是wifi打印");
			}
			goToCheckOut();
			return;
		}

		if (controller.isBlueToothPrinterSelected()) {
			printByBlueTooth();
		} else if (controller.isHongZhiPrinterSelected()) {
			// 红枝打印机
			printByHongZhi();
		}
	}

	private void printByBlueTooth() {
		List<String> bluePrinterList = PrinterController.getInstance()
				.getBlueToothPrinterList();
		// An empty Bluetooth list sends the order on to checkout with no Bluetooth receipt;
		// otherwise a progress dialog opens and NextOrderPrintTask runs on the executor with the
		// printer list.
		if (PrinterController.getInstance().isBlueToothPrinterSelected()
				&& bluePrinterList.size() <= 0) {
			ToastUtil.makeShortText(context, "请配置蓝牙打印机");
			if (!userPrefs.getBoolean("is_wifi_print", false)) {
				LogUtils.e("wifi打印");
				printAllJobs();
			}
			goToCheckOut();
		} else {
			ServiceDialogHelper.openDialog(context, "正在打印账单，请稍后...");
			// executor is created in onCreate, so this path must not run before onCreate.
			executor.execute(new NextOrderPrintTask(this, bluePrinterList));
		}
	}

	/**
	 * A cached pool reuses idle threads or starts new ones, so a print task never waits behind an
	 * earlier one.
	 */
	private ExecutorService executor;

	/**
	 * Created when the activity is built and given this activity; printByHongZhi needs the static
	 * printerService to be set before it runs.
	 */
	private ServiceConnection hongZhiConnection = new PrintServiceConnection(
			this);

	private void bindHongZhiPrinterService() {
		// setPackage makes the intent explicit, which bindService requires from Android 5.0 on;
		// BIND_AUTO_CREATE starts the service if it is not already running.
		Intent intent = new Intent("com.zkc.aidl.all");
		intent.setPackage("com.smartdevice.aidl");
		bindService(intent, hongZhiConnection, Context.BIND_AUTO_CREATE);
	}

	private void printByHongZhi() {
		try {
			// Status and availability are only logged, and printing goes ahead even when
			// checkPrinterAvailable returns false.
			Log.e("Tag", "打印机状态； " + printerService.getPrinterStatus());
			Boolean isCanPrint = printerService.checkPrinterAvailable();
			if (isCanPrint) {
				Log.e("Tag", "打印机可用； ");
			} else {
				Log.e("Tag", "打印机不可用； ");
			}
			// 获取当前系统时间
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String orderTime = sdf.format(new Date());
			dishList.clear();
			dishList.addAll(dishes);
			// tableNum is sent as text, so with tables disabled the receipt carries "0".
			PrinterController.getInstance().printByBlueHongZhiPrinter(
					printerService, false, dishList, orderCid, orderId,
					orderTime, personNum, tableNum + "", totalPrice, noneText,
					"", 0);

			if (!userPrefs.getBoolean("is_wifi_print", false)) {
				LogUtils.e("wifi打印");
				printAllJobs();
			}
			goToCheckOut();
		} catch (RemoteException e) {
			e.printStackTrace();
			goToCheckOut();
		}
	}

	/**
	 * Must pair with bindHongZhiPrinterService, since unbinding a connection that was never bound
	 * throws IllegalArgumentException.
	 */
	public void unbindHongZhiPrinterService() {
		unbindService(hongZhiConnection);
	}

	final void goToCheckOut() {
		Intent intent = new Intent();
		// The amount passed on is the label total plus oldPrice: label "35.00" and oldPrice "20"
		// give "55.0"; both must parse, and a null oldPrice throws.
		intent.putExtra("order_id", orderId);
		intent.putExtra("totalprice",
				"" + (Double.parseDouble(totalLabel.getText().toString()) + Double
						.parseDouble(this.oldPrice)));
		intent.setClass(this, CheckOutActivity.class);
		this.startActivity(intent);
		AppManager.getAppManager().finishLBOActivity();
	}

	// 修改桌台状态
	protected int modifyTableStatus(String tableId) {

		// Sets the table's status to 1 for this restaurant and user; the result_flag is stored in
		// resultCode and returned, while a null reply or any exception gives -1.
		ApiService as = ApiService.getService();
		String jsonfin = "";
		try {
			jsonfin = as.modTableStatus(this.restId, tableId,
					this.userId, 1);
			if (jsonfin != null) {
				JSONObject object = new JSONObject(jsonfin);
				object = object.getJSONObject("Response");
				resultCode = object.getInt("result_flag");
				return resultCode;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return -1;
	}

	// 原订单提交
	protected int sendDishOrder(String userid, String orderid,
			String createdate, double totalPrice, double payPrice,
			double zhekouPrice, String userCellPhone, int personNum,
			String orderType) {
		// The service takes personNum before userCellPhone, the reverse of this method's own
		// parameter order; the reply is read as in modifyTableStatus.
		ApiService as = ApiService.getService();
		String jsonStr = "";
		try {
			jsonStr = as.sendDishOrder(userid, orderid, createdate, totalPrice,
					payPrice, zhekouPrice, personNum, userCellPhone, orderType);
			if (jsonStr != null) {
				JSONObject jsonObj = new JSONObject(jsonStr);
				JSONObject jsonResponse = jsonObj.getJSONObject("Response");
				resultCode = jsonResponse.getInt("result_flag");
				return resultCode;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return -1;
	}

	// 添加支付信息
	protected int addPayInfo(String restId, String orderCid, String totalPrice,
			String payType, String remark) {
		// Unlike the other helpers it leaves resultCode alone and returns the flag directly, or -1
		// on a null reply or exception; userId comes from the field, not a parameter.
		ApiService as = ApiService.getService();
		String jsonStr = "";
		try {
			jsonStr = as.addPayinfo(restId, orderCid, "", "", "3", "3",
					totalPrice, "", payType, remark, userId);
			if (jsonStr != null) {
				JSONObject jsonObj = new JSONObject(jsonStr);
				JSONObject jsonResponse = jsonObj.getJSONObject("Response");
				return jsonResponse.getInt("result_flag");
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return -1;
	}

	// 修改已有订单，成功时记下返回的订单id
	protected int modPreOrder(String userid, String orderid, String createdate,
			String peopleNum, String remark, String payType, String orderType,
			String payinform, String distype, double finalPrice) {
		ApiService as = ApiService.getService();
		String jsonStr = "";
		// Resetting resultCode first makes a null reply or an exception return -1 and not the flag
		// of an earlier call.
		resultCode = -1;
		try {
			// The field orderId is sent first and the orderid parameter second; the userid
			// parameter is not sent.
			jsonStr = as.modPreOrder(orderId, orderid, createdate, peopleNum,
					remark, payType, orderType, payinform, distype,
					finalPrice);
			if (jsonStr != null) {
				JSONObject jsonObj = new JSONObject(jsonStr);
				JSONObject jsonResponse = jsonObj.getJSONObject("Response");
				resultCode = jsonResponse.getInt("result_flag");
				// If result_flag parses but id is missing, the exception skips the orderId update,
				// yet the flag already read is still returned.
				orderId = jsonResponse.getString("id");
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// On a null response or an exception, this returns -1, as sendDishOrder and
		// modifyTableStatus do.
		return resultCode;
	}

	// 提交新订单，按是否启用桌台选择接口
	protected int sendPreOrder(String userid, String orderid, String createdate,
			String peopleNum, String remark, String orderType,
			String webPayType, String store_id, String couponid,
			String couponprice, String dishid, double finalPrice) {
		ApiService as = ApiService.getService();
		String jsonStr = "";
		resultCode = -1;
		try {
			// istable picks the endpoint; the table-free variant takes the same arguments except
			// dishid. On success orderId becomes the server's id.
			if (isTable) {
				jsonStr = as.sendPreOrder(userid, orderid, createdate,
						peopleNum, remark, orderType, webPayType, store_id,
						couponid, couponprice, dishid, finalPrice);
			} else {
				jsonStr = as.sendPreOrderNoTable(userid, orderid, createdate,
						peopleNum, remark, orderType, webPayType, store_id,
						couponid, couponprice, finalPrice);
			}
			if (jsonStr != null) {
				JSONObject jsonObj = new JSONObject(jsonStr);
				JSONObject jsonResponse = jsonObj.getJSONObject("Response");
				resultCode = jsonResponse.getInt("result_flag");
				orderId = jsonResponse.getString("id");
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return resultCode;
	}

	// 对已有订单追加菜品
	protected int modPreOrderWithDishes(String userid, String orderid,
			String createdate, String peopleNum, String remark,
			String orderType, String webPayType, String store_id,
			String couponid, String couponprice, String dishid,
			double finalPrice) {
		ApiService as = ApiService.getService();
		String jsonStr = "";
		resultCode = -1;
		try {
			// Calls the twelve-argument modPreOrder that also carries the coupon and dish values;
			// as in modPreOrder, the field orderId goes first and userid is not sent.
			jsonStr = as.modPreOrder(orderId, orderid, createdate, peopleNum,
					remark, orderType, webPayType, store_id, couponid,
					couponprice, dishid, finalPrice);
			if (jsonStr != null) {
				JSONObject jsonObj = new JSONObject(jsonStr);
				JSONObject jsonResponse = jsonObj.getJSONObject("Response");
				resultCode = jsonResponse.getInt("result_flag");
				orderId = jsonResponse.getString("id");
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return resultCode;
	}

	protected void loadOrderCid(String restId) {
		ApiService as = ApiService.getService();
		try {
			// The restId parameter is what gets passed to getOrderinfoByOrderId.
			String jsonStr = as.getOrderinfoByOrderId(restId);
			if (jsonStr != null) {
				JSONObject jsonObj = new JSONObject(jsonStr);
				JSONObject jsonResponse = jsonObj.getJSONObject("Response");
				JSONArray jsonResult = jsonResponse
						.getJSONArray("can_order_list");
				// Each entry of can_order_list overwrites orderCid, so the last entry wins; an
				// empty list, a null reply or an error leaves orderCid as it was.
				for (int i = 0; i < jsonResult.length(); i++) {
					JSONObject resultObj = jsonResult.getJSONObject(i);
					orderCid = resultObj.getString("order_cid");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			application.payMchId = "no";
			NextOrderDishesActivity.this.finish();
			break;
		case R.id.finaldish_dish_add:
			// Adds one diner; the field must hold an integer, e.g. "4" becomes "5".
			personNumEdit.setText(String.valueOf(Integer.parseInt(personNumEdit
					.getText().toString()) + 1));
			break;
		case R.id.finaldish_dish_minus:
			// Never goes below 1: "1" stays "1" and "3" becomes "2".
			if (Integer.parseInt(personNumEdit.getText().toString()) == 1) {
				personNumEdit.setText("1");
			} else {
				personNumEdit.setText(String.valueOf(Integer
						.parseInt(personNumEdit.getText().toString()) - 1));
			}
			break;
		case R.id.btn_mod:
			// modButton is hidden in onCreate, so this branch runs only if that button is made
			// visible again.
			modButton.setEnabled(false);
			userId = userIdPref;
			personNum = personNumEdit.getText().toString();
			ServiceDialogHelper.openDialog(this, "正在下单，请稍后...");
			if (!NetworkUtil.isNetworkAvailable(NextOrderDishesActivity.this)) {
				Toast.makeText(NextOrderDishesActivity.this, "网络不可用!",
						Toast.LENGTH_SHORT).show();
			} else {
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String createdate = df.format(new Date());
				ArrayList<DishesBean> finaldish = intent
						.getParcelableArrayListExtra("finaldish");
				// An existing orderId means dishes are added to that order with oldPrice added to
				// the total; otherwise a new order is created and its returned id is put back into
				// the intent.
				if (orderId != null && !orderId.equals("")) {
					LogUtils.LogMsg("走domod下单");
					resultFlag = this.modPreOrderWithDishes(userId, restId,
							createdate, personNum, orderFlag, payType, dishName,
							noneText, "2", this.tableId, "1",
							Double.parseDouble(totalLabel.getText().toString())
									+ Double.parseDouble(this.oldPrice));

				} else {
					resultFlag = this.sendPreOrder(userId, restId, createdate,
							personNum, orderFlag, payType, dishName, noneText,
							"2", "1", application.tableNum,
							Double.parseDouble(totalLabel.getText().toString()));
					LogUtils.LogMsg("走dosend下单");
					intent.putExtra("order_id", orderId);
				}
				// A flag of 0 counts as success; the table update and the local save then each run
				// on their own thread while the toast shows.
				if (resultFlag == 0) {
					TableUpdateThread2 ttt = new TableUpdateThread2(this);
					ttt.start();
					Toast.makeText(this, "下订单成功", Toast.LENGTH_LONG).show();
					OrderSaveThread ost = new OrderSaveThread(this, finaldish);
					ost.start();
				} else {
					ServiceDialogHelper.closeDialog();
					Toast.makeText(this, "下订单失败", Toast.LENGTH_LONG).show();
				}
			}
			break;
		case R.id.btn_fin:
			// Rejects an empty count and any count starting with 0, so "0" and "05" are refused
			// and the per-diner division below never divides by zero.
			if (!personNumEdit.getText().toString().equals("")
					&& !personNumEdit.getText().toString().startsWith("0")) {
				finButton.setEnabled(false);
				ServiceDialogHelper.openDialog(this, "正在入厨，请稍后...");
				// 下单、结账并打印两处也同样先取 userId 和 personNum
				userId = userIdPref;
				personNum = personNumEdit.getText().toString();
				payType = "";
				// With no network the order goes only to the local tables, and OrderResultHandler
				// is told through message 8.
				if (!NetworkUtil.isNetworkAvailable(NextOrderDishesActivity.this)) {
					SimpleDateFormat df = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String createdate = df.format(new Date());
					restId = getSharedPreferences("res_info",
							Context.MODE_PRIVATE).getString("res_id", "");
					// The local id is the restaurant id, a dash and the formatted time, so two
					// saves for one restaurant within the same second share an id.
					orderId = restId + "-" + createdate;
					orderDao.addOrder(NextOrderDishesActivity.this, orderId,
							Integer.parseInt(restId), Integer.parseInt(userId),
							createdate, createdate, Integer
									.parseInt(personNum), "0",
							Integer.parseInt(application.tableNum),
							payType, "服务员" + userId, noneText, 3, 1,
							createdate, createdate, 0, 0, 0, 0, resName);
					int oid = orderDao.getLidById(this, orderId);
					dishesIdString = new StringBuffer();

					// Builds "id,num" pairs joined by ";" with no trailing separator: dishes (5,
					// 2) and (9, 1) give "5,2;9,1". The last dish is added outside the loop, so
					// the list must not be empty.
					for (int i = 0; i < dishes.size() - 1; i++) {
						dishesIdString.append(dishes.get(i).getId())
								.append(",").append(dishes.get(i).getNum())
								.append(";");
					}
					dishesIdString.append(dishes.get(dishes.size() - 1).getId())
							.append(",")
							.append(dishes.get(dishes.size() - 1).getNum());
					// Uses totalPrice as last set, either summed in onCreate or read from the
					// label by the checkout branch: 90.0 over "3" gives 30.0.
					double price = totalPrice / Integer.parseInt(personNum);
					dishOrderDao.addDishesOrder(NextOrderDishesActivity.this,
							Integer.parseInt("1"), Integer.parseInt(userId),
							Integer.parseInt(restId), orderId, oid, dishesIdString.toString(), noneText,
							Integer.parseInt(personNum), (float) totalPrice,
							0, (float) totalPrice, (float) price, createdate,
							createdate, (float) price, 3, 0, 0, 1);
					Message msg = Message.obtain();
					msg.what = 8;
					handler.sendMessage(msg);
				} else {
					SimpleDateFormat df = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String createdate = df.format(new Date());
					// Online, the submission runs in SubmitOrderTask on a new thread with the
					// timestamp taken here.
					new Thread(new SubmitOrderTask(this, createdate)).start();
				}
			} else {
				ToastUtil.makeLongText(NextOrderDishesActivity.this, "请填写用餐人数");
			}
			break;
		case R.id.btn_jiezhangandprint:
			// 结账并打印
			// As with 入厨, an empty count is refused, since the offline save parses it.
			if (personNumEdit.getText().toString().equals("")) {
				ToastUtil.makeLongText(NextOrderDishesActivity.this, "请填写用餐人数");
				break;
			}
			Toast.makeText(NextOrderDishesActivity.this, "网络不可用!", Toast.LENGTH_SHORT)
					.show();
			checkoutButton.setEnabled(false);
			userId = userIdPref;
			personNum = personNumEdit.getText().toString();
			// From here on totalPrice holds the shown label value and not the onCreate sum, and
			// that includes a later 入厨 click.
			totalPrice = Double.parseDouble(totalLabel.getText().toString());
			// 载入打印机的列表
			loadPrinterList();
			// 打印设备未打开则先打开
			if (!PrinterActivity.printerManager.IsOpen()) {
				// Opening the device ends this click; the button is enabled again so the user can
				// tap once more when the device is open.
				PrinterActivity.printerManager.OpenDevice();
				checkoutButton.setEnabled(true);
				return;
			}

			if (printerList.size() == 0) {
				ToastUtil.makeShortText(NextOrderDishesActivity.this,
						"没有设置该打印机，请配置");
				// Reuses the activity's own intent, so the printer screen also receives the order
				// extras.
				intent.setClass(NextOrderDishesActivity.this,
						PrinterActivity.class);
				startActivity(intent);
				checkoutButton.setEnabled(true);
				return;
			}
			ServiceDialogHelper.openDialog(this, "正在打印，请稍后...");
			// 执行结账操作
			if (!NetworkUtil.isNetworkAvailable(NextOrderDishesActivity.this)) {
				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String createdate = df.format(new Date());
				restId = getSharedPreferences("res_info", Context.MODE_PRIVATE)
						.getString("res_id", "");
				orderId = restId + "-" + createdate;
				orderDao.addOrder(NextOrderDishesActivity.this, orderId,
						Integer.parseInt(restId), Integer.parseInt(userId),
						createdate, createdate, Integer.parseInt(personNum),
						"0", Integer.parseInt(application.tableNum),
						payType, "服务员" + userId, noneText, 4, 1, createdate,
						createdate, 0, 0, 0, 0, resName);
				int oid = orderDao.getLidById(this, orderId);
				dishesIdString = new StringBuffer();

				for (int i = 0; i < dishes.size() - 1; i++) {
					dishesIdString.append(dishes.get(i).getId()).append(",")
							.append(dishes.get(i).getNum()).append(";");
				}
				dishesIdString.append(dishes.get(dishes.size() - 1).getId())
						.append(",")
						.append(dishes.get(dishes.size() - 1).getNum());
				double price = totalPrice / Integer.parseInt(personNum);
				dishOrderDao.addDishesOrder(NextOrderDishesActivity.this,
						Integer.parseInt("1"), Integer.parseInt(userId),
						Integer.parseInt(restId), orderId, oid, dishesIdString.toString(), noneText,
						Integer.parseInt(personNum), (float) totalPrice, 0,
						(float) totalPrice, (float) price, createdate,
						createdate, (float) price, 4, 0, 0, 1);
				Message msg = Message.obtain();
				msg.what = 12;
				handler.sendMessage(msg);
			} else {
				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				final String createdate = df.format(new Date());
				final ArrayList<DishesBean> finaldish = intent
						.getParcelableArrayListExtra("finaldish");
				// The requests run on a worker thread; a failure is shown back on the UI thread.
				new Thread(new Runnable() {
					public void run() {
						// Same choice as the 下单 branch but with order type "4"; orderId is read
						// and written from this worker thread.
						if (orderId != null && !orderId.equals("")) {
							resultFlag = modPreOrderWithDishes(userId, restId,
									createdate, personNum, orderFlag, payType, dishName,
									noneText, "4", tableId, "1",
									Double.parseDouble(totalLabel.getText().toString())
											+ Double.parseDouble(oldPrice));
						} else {
							resultFlag = sendPreOrder(userId, restId, createdate,
									personNum, orderFlag, payType, dishName, noneText,
									"4", "1", application.tableNum,
									Double.parseDouble(totalLabel.getText().toString()));
							intent.putExtra("order_id", orderId);
						}
						// On success the table status is changed first, then OrderPaySaveThread
						// starts with the dish list from the intent.
						if (resultFlag == 0) {
							modifyTableStatus(tableId);

							OrderPaySaveThread ost = new OrderPaySaveThread(NextOrderDishesActivity.this,
									finaldish);
							ost.start();

						} else {
							runOnUiThread(new Runnable() {
								public void run() {
									ServiceDialogHelper.closeDialog();
									checkoutButton.setEnabled(true);
									Toast.makeText(NextOrderDishesActivity.this, "下订单失败", Toast.LENGTH_LONG).show();
								}
							});
						}
					}
				}).start();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.menuiden_fin);
		AppManager.getAppManager().addActivity(this);
		context = this;
		// The Bluetooth manager is a static shared with PrinterActivity and is created only when
		// still null, tied to this activity and its handler.
		if (PrinterActivity.printerManager == null) {
			PrinterActivity.printerManager = new BluetoothPrinter(this, handler);
		}

		executor = Executors.newCachedThreadPool();

		SharedPreferences sp2 = getSharedPreferences("res_info",
				Context.MODE_PRIVATE);
		userIdPref = getSharedPreferences("user", Context.MODE_PRIVATE)
				.getString("userid", null);

		resName = sp2.getString("res_name", "");

		menuItems = new ArrayList<HashMap<String, Object>>();
		priceFormat = new DecimalFormat("0.00");

		// One unchecked map per remark option, in optionNames order.
		for (int i = 0; i < optionNames.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("item_text", optionNames[i]);
			map.put("item_check", false);
			menuItems.add(map);
		}
		bindViews();

		// Reads the rest_id, order_id, old_price, finaldish and name extras; a missing or empty
		// order_id means the order is new.
		intent = getIntent();
		restId = intent.getStringExtra("rest_id");
		orderId = intent.getStringExtra("order_id");

		oldPrice = intent.getStringExtra("old_price");
		dishes = intent.getParcelableArrayListExtra("finaldish");
		dishName = intent.getStringExtra("name");
		orderFlag = "0";
		// tableId is taken from application.tableNum, the same value shown as the table
		// number.
		tableId = application.tableNum;

		// istable decides both the endpoint in sendPreOrder and whether the table label is shown.
		isTable = getSharedPreferences("resset", Context.MODE_PRIVATE)
				.getBoolean("istable", false);
		if (isTable) {
			tableNumLabel.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.GONE);
			// When tables are enabled, application.tableNum is used as the table number and
			// must parse as an integer.
			tableNum = Integer.parseInt(application.tableNum);
			tableNumLabel.setText("桌台号：" + application.tableNum);
		}

		OrderDishesAdapter dishadaper = new OrderDishesAdapter(this, dishes,
				dishListView, totalLabel);
		dishListView.setAdapter(dishadaper);
		// Sums price times count: 12.5 x 2 plus 8 x 1 gives 33.0, shown as "33.00".
		for (int i = 0; i < dishes.size(); i++) {
			totalPrice += (double) dishes.get(i).getPrice() * dishes.get(i).getNum();
		}
		totalLabel.setText(priceFormat.format(totalPrice));

		// The person count is prefilled from application.personNum.
		personNumEdit.setText(application.personNum);
		// Hiding 下单 leaves 入厨 and 结账并打印 as the ways to submit.
		modButton.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		modButton.setOnClickListener(this);
		finButton.setOnClickListener(this);
		checkoutButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		// Loaded here and again at checkout, so printers set up in the meantime are picked up.
		loadPrinterList();
		printService = new WifiPrinter(this);
		userPrefs = this.getSharedPreferences("user", MODE_PRIVATE);
		// The five IPs and their dish filters are read only when wifi printing is on; otherwise
		// the IPs stay null and buildPrintJobs builds no jobs.
		if (userPrefs.getBoolean("is_wifi_print", false)) {
			// 开启wifi打印
			userPrefs = this.getSharedPreferences("wifi", MODE_PRIVATE);
			ipPrinter1 = userPrefs.getString("ip1", "");
			ipPrinter2 = userPrefs.getString("ip2", "");
			ipPrinter3 = userPrefs.getString("ip3", "");
			ipPrinter4 = userPrefs.getString("ip4", "");
			ipPrinter5 = userPrefs.getString("ip5", "");
			printer1Dishes = userPrefs.getString("ip1dishes", "");
			printer2Dishes = userPrefs.getString("ip2dishes", "");
			printer3Dishes = userPrefs.getString("ip3dishes", "");
			printer4Dishes = userPrefs.getString("ip4dishes", "");
			printer5Dishes = userPrefs.getString("ip5dishes", "");
			// An empty filter falls back to "全部", the same default the fields start with.
			if (TextUtils.isEmpty(printer1Dishes)) {
				printer1Dishes = "全部";
			}
			if (TextUtils.isEmpty(printer2Dishes)) {
				printer2Dishes = "全部";
			}
			if (TextUtils.isEmpty(printer3Dishes)) {
				printer3Dishes = "全部";
			}
			if (TextUtils.isEmpty(printer4Dishes)) {
				printer4Dishes = "全部";
			}
			if (TextUtils.isEmpty(printer5Dishes)) {
				printer5Dishes = "全部";
			}
		}

		// The Hong Zhi service is bound only if that printer is selected when the activity is
		// created.
		if (PrinterController.getInstance().isHongZhiPrinterSelected()) {
			bindHongZhiPrinterService();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the printService made in onCreate; the Hong Zhi unbind uses the same selection
		// check as the bind in onCreate.
		printService.close_print();
		if (PrinterController.getInstance().isHongZhiPrinterSelected()) {
			unbindHongZhiPrinterService();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first back press and ignores auto-repeat, and it resets payMchId to
		// "no" just as the back button does.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Log.i("zsj", "isRestart");
			application.payMchId = "no";
			finish();
		}
		return false;
	}
}
