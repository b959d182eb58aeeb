/*
 * Shows one restaurant order, lets staff act on it, and prints its receipts. onCreate reads
 * printer settings and the logged-in user, then either starts LoadOrderThread or, with no network,
 * reads the order from local storage and binds button listeners by order type. Order dish strings
 * are parsed into DishesBean lists and merged by dish id into uniqueDishes, which feeds the totals
 * and the receipts. Wi-Fi printing pairs buildPrintContents with printAllWifi through
 * printContents, while Bluetooth printing runs PrintTask on its own thread and reports each
 * printer to mainHandler. The ApiService helpers at the end block the calling thread and catch
 * every exception, returning -1 or leaving fields unchanged.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zj.btsdk.BluetoothService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.CanOrder;
import service.jujutec.shangfankuai.bean.DishesOrderCan;
import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.bean.TableManage;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.dao.CanDishesOrderDao;
import service.jujutec.shangfankuai.dao.CanOrderDao;
import service.jujutec.shangfankuai.dao.DishesDao;
import service.jujutec.shangfankuai.adapter.OrderConfirmAdapter;
import service.jujutec.shangfankuai.adapter.TableAdapter;
import service.jujutec.shangfankuai.daobean.CanDishesOrder;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.daobean.PayInfo;
import service.jujutec.shangfankuai.database.LocalCacheDbHelper;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.BluetoothPrinter;
import service.jujutec.shangfankuai.printer.DateUtils2;
import service.jujutec.shangfankuai.printer.LoadingDialog;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.ReceiptPrinter;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;
import service.jujutec.shangfankuai.service.WifiPrinter;
import service.jujutec.shangfankuai.tablemanager.task.TableManageThread;

public class OrderConfirm extends Activity {

	/**
	 * Becomes true only in getBookList, when checkRestVip returns 0.
	 */
	private boolean isVip = false;
	SharedPreferences userPrefs;
	SharedPreferences prefs;
	SharedPreferences settings;
	SharedPreferences.Editor editor;
	CanDishesOrderDao dishesOrderDao = new CanDishesOrderDao();
	/**
	 * resId starts from the "rest_id" preference and is overwritten by loadOrderInfo. The parse
	 * methods call Integer.parseInt on it, so it must hold digits before any dish string is
	 * parsed.
	 */
	String userId,loginUserId,resId,orderId,username,dishesOrderId;
	int orderType,checkType,queueNum;
	String orderUserId;
	/**
	 * Running sum of price times count. loadUnsyncedOrder adds onto its current value, while
	 * getBookList first resets it to 0.
	 */
	double totalPrice;
	private double subtotal;
	private int discountType;
	private String discountDetail;
	List<DishesBean> orderDishes;

	ArrayList<CanOrder> orders;
	/**
	 * wipeRecord and freeRecord are read when a completed order's receipt is built in PrintTask,
	 * so they must be set before printing starts.
	 */
	PayInfo payRecord,reliefRecord,discountRecord,wipeRecord,freeRecord;
	/**
	 * PrintTask reads only the first record, and its pay type (5, 6 or 7) picks the discount label
	 * shown on the receipt.
	 */
	List<PayInfo> payRecords = new ArrayList<PayInfo>();
	private String discountLabel, discountAmount;
	private ScrollView scrollView;

	private String resAddress, resTelephone;
	private int updateResult;
	String remark = "";
	List<ResultFlag> couponList = new ArrayList<ResultFlag>();
	private WifiPrinter printService;
	private Thread printThread;

	private ArrayList<DishesBean> mergedDishes;
	private List<DishesBean> rawDishes;
	/**
	 * Dishes after merging by id, and after dropping zero counts when mergeDishes builds it.
	 * Totals and receipts are computed from this list.
	 */
	List<DishesBean> uniqueDishes;
	List<DishesBean> extraDishes;

	String newTableId,oldTableId; 
	/**
	 * Wi-Fi printer addresses, filled from keys "ip1" to "ip5" of the "wifi" preferences only when
	 * "is_wifi_print" is set. A null or empty value means that slot has no printer.
	 */
	String printer1Ip,printer2Ip,printer3Ip,printer4Ip,printer5Ip;
	/**
	 * When Wi-Fi printing is on, loadPrinterConfig replaces this default with the stored value, or
	 * with "" if the key is missing.
	 */
	private String printer1Category = "全部"; // 分类默认全部
	private String printer2Category = "全部";
	private String printer3Category = "全部";
	private String printer4Category = "全部";
	private String printer5Category = "全部";
	/**
	 * Passed to the Bluetooth service when connectZjPrinter creates it, so that service's messages
	 * arrive here.
	 */
	private Handler printHandler = new BluetoothHandler(this);
	private Button backButton;
	private Button homeButton;
	private boolean loaded;
	TextView orderTypeView,orderTimeView;
	Button printMenuButton;
	Button returnDishButton;  //退菜
	Button urgeDishButton; //催菜
	Button addDishButton; //加菜
	Button transferTableButton;  //调桌
	Button enterExitButton;
	
	String orderTime;
	private String resNameBackup,contact,telephone;
	String resName;
	String personNum;
	int tableNum,state;
	
	TextView checkTypeView,orderIdView,tableNumberView,waiterView,customerNumView,sumView;
	/**
	 * Static, so it is shared by every instance. connectPrinters waits on it for up to two seconds
	 * after starting a connection.
	 */
	public static Object lock = new Object();
	Button checkTypeButton;
	Button checkoutButton;
	List<DishesOrderCan> dishesOrderCans;
	/**
	 * Bluetooth printer addresses in slot order. PrintTask prints once per entry and reports each
	 * one by its index.
	 */
	ArrayList<String> printerAddresses;
	String dishesText,mode = "add";
	private List<CanDishesOrder> canDishesOrders;
	Context context = this;
	private static CanOrderDao orderDao = new CanOrderDao();
	/**
	 * Static pool with one worker, shared by every instance, so table requests run one at a time
	 * in the order they are submitted.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(1);
	private DishesDao dishesDao = new DishesDao();
	/**
	 * Parallel lists filled by loadUnsyncedOrder: index i of dishCounts is the count for the dish
	 * id at index i of dishIds. They are never cleared, so a second call appends to them.
	 */
	List<String> dishIds = new ArrayList<String>();
	List<String> dishCounts = new ArrayList<String>();
	private ArrayList<DishesBean> finalDishes;
	private String tableRowId;
	ListView dishesListView;
	private String printIp = null;
	/**
	 * One receipt string per configured Wi-Fi slot, in slot order. printAllWifi relies on this
	 * order to match each string to its printer.
	 */
	private List<String> printContents = new ArrayList<String>();
	private String printerFont;
	private List<List<DishesBean>> dishGroups = new ArrayList<List<DishesBean>>();
	private TextView payStateView;
	private String printType;
	List<TableManage> tables = new ArrayList<TableManage>();
	List<PayInfo> receiveDetails;
	Dialog tableDialog;
	GridView tableGrid;
	TableAdapter tableAdapter;
	Handler mainHandler = new OrderConfirmHandler(this);
	/**
	 * Built by loadDishesOrderList, which prepends each server entry and ";" to the old value.
	 * Because the field starts as null, the built string ends in the text "null", which
	 * parseDishesDetail cuts at.
	 */
	String dishesOrderData;
	public LocalCacheDbHelper dbHelper;
	OrderConfirmAdapter orderAdapter;
	// 打印时的加载框
	LoadingDialog printDialog;

	/**
	 * convert dishes from string to list<DishesBean>
	 * 
	 * @param dishes
	 *            not used
	 * @param dishesOri
	 *            order dishes info, entries split by ";" and fields by ","
	 * @return dishes info
	 */
	List<DishesBean> parseDishesList(List<DishesBean> dishes, String dishesOri) {
		// Parses a string such as "12,2,Rice,3.5;13,1,Tea,2" into beans. Each bean takes its
		// restaurant id from the resId field and an empty icon.
		List<DishesBean> dishesOrderList = new ArrayList<DishesBean>();
		if (dishesOri != null) {
			String odishes[] = dishesOri.split(";");
			for (int j = 0; j < odishes.length; j++) {
				String dishesContent[] = odishes[j].split(",");
				DishesBean disobj = new DishesBean();
				// Format is id,count,name,price, and entries with three or fewer fields are left
				// out.
				if (dishesContent.length > 3) {
					// The loop body ignores m and writes the same fields on every pass, so the
					// bean ends up the same as after one pass.
					for (int m = 0; m < dishesContent.length; m++) {
						disobj.setId(Integer.parseInt(dishesContent[0]));
						disobj.setNum(Integer.parseInt(dishesContent[1]));
						disobj.setName(dishesContent[2]);
						disobj.setPrice(Float.parseFloat(dishesContent[3]));
						disobj.setRes_id(Integer.parseInt(resId));
						disobj.setDish_icon("");
					}
					dishesOrderList.add(disobj);
				}
			}
		}
		return dishesOrderList;
	}

	/**
	 * Walks the five Wi-Fi slots with the same non-empty test as buildPrintContents, so printCount
	 * stays aligned with printContents. For example, with ip1 and ip3 set and ip2 empty, slot 1
	 * prints entry 0 and slot 3 prints entry 1.
	 */
	final void printAllWifi() { 
		int printCount = 0;
		// The counter advances for every configured slot, even when its content is empty. This
		// keeps the later slots pointing at their own entries.
		if (printer1Ip != null && !printer1Ip.equals("")) { // 打印机1打印内容
			if (!printContents.get(printCount).equals("")) {
				application.userId = printContents.get(printCount);
				// Slot 1 keeps its printer in printService and calls the two-argument conn_print.
				// The other slots each create a new WifiPrinter and call the no-argument form.
				printService = new WifiPrinter(this, printer1Ip,printContents.get(printCount));
				printService.conn_print(printer1Ip,printContents.get(printCount));
				try {
					// Each printed job holds the calling thread for about one second before the
					// next slot is handled.
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			printCount++;
		}
		if (printer2Ip != null && !printer2Ip.equals("")) { // 打印机2打印内容
			if (!printContents.get(printCount).equals("")) {
				application.userId = printContents.get(printCount);
				new WifiPrinter(this, printer2Ip,printContents.get(printCount)).conn_print();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			printCount++;
		}
		if (printer3Ip != null && !printer3Ip.equals("")) { // 打印机3打印内容
			if (!printContents.get(printCount).equals("")) {
				application.userId = printContents.get(printCount);
				new WifiPrinter(this, printer3Ip,printContents.get(printCount)).conn_print();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			printCount++;
		}
		if (printer4Ip != null && !printer4Ip.equals("")) { // 打印机4打印内容
			if (!printContents.get(printCount).equals("")) {
				application.userId = printContents.get(printCount);
				new WifiPrinter(this, printer4Ip,printContents.get(printCount)).conn_print();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			printCount++;
		}
		if (printer5Ip != null && !printer5Ip.equals("")) { // 打印机5打印内容
			if (!printContents.get(printCount).equals("")) {
				application.userId = printContents.get(printCount);
				new WifiPrinter(this, printer5Ip,printContents.get(printCount)).conn_print();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			printCount++;
		}
	}

	/**
	 * 连接58mm打印机
	 * 
	 * @param j
	 */
	private void connectPrinter58(int j) {
		// Disconnects and reconnects up to four times, sleeping three seconds after each try. It
		// stops early once getState returns 3, the value connectPrinters also treats as connected,
		// so the worst case takes about twelve seconds on the calling thread.
		int cnt = 0;
		Log.i("TAG", "58mm打印机连接");
		do {
			PrinterActivity.printerManager.DisConnected();// 断开已经连接的打印机
			PrinterActivity.printerManager.ConnectToDevice(printerAddresses.get(j));// 连接打印机
			cnt++;
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		} while (PrinterActivity.printerManager.getState() != 3 && cnt < 4);
	}

	/**
	 * 在线程池中执行桌台请求
	 * 
	 * @param messageID
	 *            请求的消息ID
	 * @param status
	 *            桌台状态
	 */
	private void requestTableStatus(int messageID, String status) {
		// The reply goes back to mainHandler under messageID. The third argument is passed as an
		// empty string.
		TableManageThread tmThread = new TableManageThread(mainHandler, messageID, "", status, resId);
		executor.execute(tmThread);
	}



	void bindClickListener(Button printMenuButton2) {
		printMenuButton2.setOnClickListener(new PrintClickListener(this));
	}


	/**
	 * Rebuilds printContents from scratch, adding one receipt per configured slot. Each receipt
	 * gets both the caller's category and that slot's own category, with the table number taken
	 * from application.tableNum rather than the tableNum field.
	 */
	void buildPrintContents(String resNameFinal, String orderId, List<DishesBean> dishes, String printerCategory) {
		if (printContents != null) {
			printContents.clear();
		}

		if (printer1Ip != null && !printer1Ip.equals("")) { // 打印机1打印内容
			printContents.add(ReceiptPrinter.printHouChuNew(resNameFinal, application.tableNum + "", dishes, DateUtils2.getCurrentTime(),
					printerCategory, printer1Category));
		}
		if (printer2Ip != null && !printer2Ip.equals("")) { // 打印机2打印内容
			printContents.add(ReceiptPrinter.printHouChuNew(resNameFinal, application.tableNum + "", dishes, DateUtils2.getCurrentTime(),
					printerCategory, printer2Category));
		}
		if (printer3Ip != null && !printer3Ip.equals("")) { // 打印机3打印内容
			printContents.add(ReceiptPrinter.printHouChuNew(resNameFinal, application.tableNum + "", dishes, DateUtils2.getCurrentTime(),
					printerCategory, printer3Category));
		}
		if (printer4Ip != null && !printer4Ip.equals("")) { // 打印机4打印内容
			printContents.add(ReceiptPrinter.printHouChuNew(resNameFinal, application.tableNum + "", dishes, DateUtils2.getCurrentTime(),
					printerCategory, printer4Category));
		}
		if (printer5Ip != null && !printer5Ip.equals("")) { // 打印机5打印内容
			printContents.add(ReceiptPrinter.printHouChuNew(resNameFinal, application.tableNum + "", dishes, DateUtils2.getCurrentTime(),
					printerCategory, printer5Category));
		}
		Log.i("TAG", "设置打印信息：" + printContents);
	}

	/**
	 * 解析dishesStr成DishesBean对象列表
	 * 
	 * @param dishes
	 * @param dishesStr
	 *            菜品的字符串描述
	 * @return 菜品列表
	 */
	private List<DishesBean> parseDishesDetail(List<DishesBean> dishes, String dishesStr) {
		List<DishesBean> dishesOrderList = new ArrayList<DishesBean>();
		if (dishesStr != null) {
			// Keeps the text before the first "null", which removes the trailing null that
			// loadDishesOrderList leaves. The method therefore expects the input to contain
			// "null".
			dishesStr = dishesStr.substring(0, dishesStr.indexOf("null"));
			String odishes[] = dishesStr.split(";");
			for (int j = 0; j < odishes.length; j++) {
				String dishesContent[] = odishes[j].split(",");
				DishesBean disobj = new DishesBean();
				// Expects entries with six fields: id, count, name, price, discount price and
				// discount type, for example "7,1,Tea,2.0,1.8,1". An entry with fewer fields still
				// adds a bean, but that bean keeps its default values.
				for (int m = 0; m < dishesContent.length; m++) {
					if (dishesContent.length >= 6) {
						// The local dish record supplies the type fields (btype and typeid), so
						// the dish must exist locally for this restaurant.
						DishesBean odisobj = dishesDao.getDishesObjectbyId(context, dishesContent[0], resId);
						disobj.setId(Integer.parseInt(dishesContent[0]));
						disobj.setNum(Integer.parseInt(dishesContent[1]));
						disobj.setName(dishesContent[2]);
						disobj.setPrice(Float.parseFloat(dishesContent[3]));
						disobj.setDiscount_price(dishesContent[4]);// 菜品折扣
						disobj.setDiscount_type(dishesContent[5]);
						disobj.setRes_id(Integer.parseInt(resId));
						disobj.setDish_icon("");
						disobj.setDish_btype(odisobj.getDish_btype());
						disobj.setTypeid(odisobj.getTypeid());
					}
				}
				dishesOrderList.add(disobj);
			}
		}
		return dishesOrderList;
	}

	/**
	 * 加载本地未同步订单的菜品
	 */
	private void loadUnsyncedOrder() {
		// Only orders whose id contains "-" are read from the local unsynced table; for other
		// orders the method does nothing.
		if (String.valueOf(orders.get(0).getId()).contains("-")) {
			canDishesOrders = dishesOrderDao.getCanDishesOrderNotSyned(context, Integer.parseInt(resId), orderId); 
			// Only the first unsynced record is used. Its dish string is read as id,count pairs
			// separated by ";".
			String dishes = canDishesOrders.get(0).getDishes();
			canDishesOrders.get(0).getCreatetime();
			if (dishes.contains(";")) {
				String dishs[] = dishes.split(";");

				for (int i = 0; i < dishs.length; i++) {
					String dishper[] = dishs[i].split(",");
					dishIds.add(dishper[0]);
					dishCounts.add(dishper[1]);
				}
			} else {
				// A string without ";" is treated as a single id,count entry.
				String dishs[] = dishes.split(",");
				dishIds.add(dishs[0]);
				dishCounts.add(dishs[1]);
			}

			// 获取菜品
			orderDishes = new ArrayList<DishesBean>();
			// Name, price, icon, discount and type come from the local dish catalogue, and only
			// the count comes from the order string.
			for (int i = 0; i < dishIds.size(); i++) {
				DishesBean obj = dishesDao.getDishesObjectbyId(context, dishIds.get(i), resId);
				DishesBean dish = new DishesBean();
				dish.setId(obj.getId());
				dish.setName(obj.getName());
				dish.setPrice(obj.getPrice());
				dish.setRes_id(obj.getRes_id());
				dish.setDish_icon(obj.getDish_icon());
				dish.setNum(Integer.parseInt(dishCounts.get(i)));
				dish.setDiscount_price(obj.getDiscount_price());
				dish.setDish_btype(obj.getDish_btype());
				dish.setTypeid(obj.getTypeid());
				orderDishes.add(dish);
			}

			for (int i = 0; i < orderDishes.size(); i++) { // 计算总付款金额
				// Adds each line's price times count onto totalPrice. subtotal is set to 0 on
				// every pass, so it ends at 0.
				totalPrice = (double) orderDishes.get(i).getPrice() * orderDishes.get(i).getNum() + totalPrice;

				subtotal = 0;
			}

			// Merges lines with the same id by adding their counts; for example, id 5 with counts
			// 2 and 1 becomes one entry with count 3. The first bean for an id is stored as is, so
			// the merged count is also written into that bean in orderDishes.
			uniqueDishes = new ArrayList<DishesBean>();
			for (int i = 0; i < orderDishes.size(); i++) {
				boolean flag = false;
				for (int m = 0; m < uniqueDishes.size(); m++) {
					if (orderDishes.get(i).getId() == uniqueDishes.get(m).getId()) {
						int numDishOrder = orderDishes.get(i).getNum();
						uniqueDishes.get(m).setNum(uniqueDishes.get(m).getNum() + numDishOrder);
						flag = true;
						break;
					}
				}
				if (!flag) {
					uniqueDishes.add(orderDishes.get(i));
				}
			}
		}
	}

	/**
	 * 连接80mm打印机
	 * 
	 * @param i
	 */
	private void connectZjPrinter(int i) {
		// Creates the shared Bluetooth service on first use, so every later connection goes
		// through that one instance.
		if (ZJPrinterActivity.printerService == null) {
			ZJPrinterActivity.printerService = new BluetoothService(this, printHandler);
		}
		int cnt = 0;
		Log.i("TAG", "80mm打印机连接");
		// Stops the service and reconnects to the device at index i, up to four times, three
		// seconds apart, until the service reports STATE_CONNECTED.
		do {
			ZJPrinterActivity.printerService.stop(); // 断开已经连接的打印机
			BluetoothDevice conDev = ZJPrinterActivity.printerService.getDevByMac(printerAddresses.get(i));// 获取连接的蓝牙设备
			ZJPrinterActivity.printerService.connect(conDev);// 连接打印机
			cnt++;
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		} while (ZJPrinterActivity.printerService.getState() != BluetoothService.STATE_CONNECTED && cnt < 4);
	}

	/**
	 * Runs on its own thread, so the connection retries and sleeps do not block the UI. Message 8
	 * tells mainHandler which printer index is ready, and message 13 reports that no Bluetooth
	 * address is set.
	 */
	public class PrintTask implements Runnable {
		@Override
		public void run() {
			// Posts 13 but does not return. The loops below then run zero times.
			if (printerAddresses.size() == 0) {
				Message message = Message.obtain();
				message.what = 13;
				mainHandler.sendMessage(message);
			}
			// Only the exact value "58" picks this branch. Any other printType, including the
			// default "no", takes the 80mm branch.
			if (printType.equals("58")) { // 打印58mm凭条
				String content = "";
				for (int m = 0; m < printerAddresses.size(); m++) {
					connectPrinter58(m);
					// A receipt is built only for order type 4 with at least one pay record;
					// otherwise content stays "". Example: total 100 with a first record of pay
					// type 6 and money 10 gives the label 减免 and payMoney 90.0.
					if (orderType == 4) {
						if (payRecords.size() > 0) {
							discountLabel = "";
							discountAmount = "0";
							int payType = payRecords.get(0).getPay_type();
							if (payType == 5) {
								discountLabel = "折扣";
								discountAmount = payRecords.get(0).getMoney() + "";
							} else if (payType == 6) {
								discountLabel = "减免";
								discountAmount = payRecords.get(0).getMoney() + "";
							} else if (payType == 7) {
								discountLabel = "抹零";
								discountAmount = payRecords.get(0).getMoney() + "";
							}
							Double payMoney = totalPrice - Double.parseDouble(discountAmount);
							content = ReceiptPrinter.printHelper1(context, uniqueDishes, resName, orderId, orderTime, personNum, tableNum
											+ "", resTelephone, resAddress,
									totalPrice + "", discountAmount + "", payMoney + "", remark, printerFont,
									discountLabel + "  " + discountAmount + "  元", wipeRecord.getMoney() + "", freeRecord.getMoney() +
											"", "");
						}
					}
					// An empty content is not "error", so message 8 is still posted for that
					// printer. The task then waits two seconds before it disconnects.
					if (!content.equals("error")) {
						Message msg = new Message();
						msg.what = 8;
						msg.arg1 = m;
						mainHandler.sendMessage(msg);
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						PrinterActivity.printerManager.DisConnected(); // 断开打印
					}
				}

			} else { // 打印80mm凭条
				String content = "";
				for (int m = 0; m < printerAddresses.size(); m++) {
					connectZjPrinter(m);
					// The same steps as the 58mm branch, but the receipt is built by
					// ZJprintHelper1 and the connection goes through the shared BluetoothService.
					if (orderType == 4) {
						if (payRecords.size() > 0) {
							discountLabel = "";
							discountAmount = "0";
							int payType = payRecords.get(0).getPay_type();
							if (payType == 5) {
								discountLabel = "折扣";
								discountAmount = payRecords.get(0).getMoney() + "";
							} else if (payType == 6) {
								discountLabel = "减免";
								discountAmount = payRecords.get(0).getMoney() + "";
							} else if (payType == 7) {
								discountLabel = "抹零";
								discountAmount = payRecords.get(0).getMoney() + "";
							}
							Double payMoney = totalPrice - Double.parseDouble(discountAmount);
							content = ReceiptPrinter.ZJprintHelper1(context, uniqueDishes, resName, orderId, orderTime, personNum, tableNum
											+ "", resTelephone,
									resAddress, totalPrice + "", discountAmount + "", payMoney + "", remark, printerFont, discountLabel +
									"  " + discountAmount
											+ "  " + "  元", wipeRecord.getMoney() + "", freeRecord.getMoney() + "", "");
						}
					}
					if (!content.equals("error")) {
						Message msg = new Message();
						msg.what = 8;
						msg.arg1 = m;
						mainHandler.sendMessage(msg);
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						ZJPrinterActivity.printerService.stop();// 断开打印

					}
				}
			}
		}
	}

	private void loadPrinterConfig() {
		printerAddresses = new ArrayList<String>();
		SharedPreferences settings = getSharedPreferences("user", Context.MODE_PRIVATE);
		// Reads preference keys "printer1" to "printer5" and keeps only values containing a colon,
		// as Bluetooth MAC addresses do.
		for (int i = 0; i < 5; i++) {
			if (settings.getString("printer" + (i + 1), null) != null
					&& settings.getString("printer" + (i + 1), null).contains(":")) {
				printerAddresses.add(settings.getString("printer" + (i + 1), null));
			}
		}
		printService = new WifiPrinter(this);
		prefs = getSharedPreferences("user", Context.MODE_PRIVATE);
		boolean flag = prefs.getBoolean("is_wifi_print", false);
		if (flag) {
			prefs = getSharedPreferences("wifi", Context.MODE_PRIVATE);
			printer1Ip = prefs.getString("ip1", "");
			printer2Ip = prefs.getString("ip2", "");
			printer3Ip = prefs.getString("ip3", "");
			printer4Ip = prefs.getString("ip4", "");
			printer5Ip = prefs.getString("ip5", "");

			printer1Category = prefs.getString("ip1dishes", "");
			printer2Category = prefs.getString("ip2dishes", "");
			printer3Category = prefs.getString("ip3dishes", "");
			printer4Category = prefs.getString("ip4dishes", "");
			printer5Category = prefs.getString("ip5dishes", "");

		}
	}

	/**
	 * 合并相同的菜品，去掉数量为0的菜品
	 */
	final void mergeDishes() {
		// Takes its input from dishesOrderData, so loadDishesOrderList must run first.
		rawDishes = parseDishesDetail(rawDishes, dishesOrderData);
		mergedDishes = new ArrayList<DishesBean>();
		mergedDishes.clear();
		uniqueDishes = new ArrayList<DishesBean>();
		uniqueDishes.clear();
		// Lines with the same id are merged by adding their counts, and the first bean for each id
		// holds the sum.
		for (int i = 0; i < rawDishes.size(); i++) {
			boolean flag = false;
			for (int m = 0; m < mergedDishes.size(); m++) {
				if (rawDishes.get(i).getId() == mergedDishes.get(m).getId()) {
					int numDishOrder = rawDishes.get(i).getNum();
					mergedDishes.get(m).setNum(mergedDishes.get(m).getNum() + numDishOrder);
					flag = true;
					break;
				}
			}
			if (!flag) {
				mergedDishes.add(rawDishes.get(i));
			}
		}

		// Entries whose counts add up to 0 are dropped; for example, counts 2 and -2 for one id
		// leave no entry.
		for (int i = 0; i < mergedDishes.size(); i++) {
			if (mergedDishes.get(i).getNum() != 0) {
				uniqueDishes.add(mergedDishes.get(i));
			}
		}
		System.out.println("======" + uniqueDishes);
	}

	/**
	 * With no adapter it shows a toast and stops. Otherwise it asks the adapter to turn on, and
	 * that request completes asynchronously.
	 */
	final void enableBluetooth() {
		BluetoothAdapter btAdapt = BluetoothAdapter.getDefaultAdapter();
		if (btAdapt == null) {
			// 本机没有找到蓝牙硬件或驱动！
			Toast.makeText(this, "本机没有找到蓝牙硬件或驱动！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!btAdapt.isEnabled()) {
			btAdapt.enable();
		}
	}

	/**
	 * 加载收款明细
	 */
	final void loadReceiveDetails(String orderId) {
		// A blocking network call. If anything fails, receiveDetails keeps its previous value.
		ApiService apiService = ApiService.getService();
		try {
			String result = apiService.getPayinfo(orderId);
			LogUtils.printContent(this, result);
			receiveDetails = (List<PayInfo>) OrderDataParser.getReportList(result, "receive_detail_list", PayInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the font and the printer width, then starts PrintTask. The order data and pay records
	 * must be loaded before this call, since the task reads them immediately.
	 */
	final void loadPrintSettings() {
		SharedPreferences settings = getSharedPreferences("user", Context.MODE_PRIVATE);
		printerFont = settings.getString("printertext", "小字体");
		printType = settings.getString("whatprint", "no");
		new Thread(new PrintTask()).start();
	}

	final void showEmptyTableDialog() {
		// 创建桌台数据库帮助类对象
		dbHelper = new LocalCacheDbHelper(this);
		tableDialog = new Dialog(this, R.style.CustomProgressDialog);
		tableDialog.setCanceledOnTouchOutside(true);
		tableDialog.setOnDismissListener(new DialogDismissListener4(this));
		tableDialog.show();
		Window window = tableDialog.getWindow();
		window.setContentView(R.layout.empy_table_dialog);
		Display d = getWindowManager().getDefaultDisplay();
		// Sizes the dialog to the full display, using a copy of this activity's window attributes.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = d.getHeight();
		params.width = d.getWidth();
		window.setAttributes(params);
		tableGrid = (GridView) window.findViewById(R.id.empty_table);
		tableGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		Button dialogCancel = (Button) window.findViewById(R.id.dialog_cancel);
		Button dialogSure = (Button) window.findViewById(R.id.dialog_sure);
		// When online, the free tables (status "0") arrive later through mainHandler as message
		// 10021. When offline, the local table list is rebuilt at once, and the dialog closes with
		// a toast if no table is free.
		if (NetworkUtil.isNetworkAvailable(this)) {
			requestTableStatus(10021, "0");
		} else {
			tables.clear();
			getLocalListForDialog(resId, "0");
			tableAdapter = new TableAdapter(this, tables);
			tableGrid.setAdapter(tableAdapter);
			if (tables.size() == 0) {
				tableDialog.dismiss();
				ToastUtil.makeLongText(this, "没有空闲桌台");
			}
		}
		backButton = (Button) window.findViewById(R.id.tiao_zuo_back);
		backButton.setOnClickListener(new DismissDialogClickListener(this));
		tableGrid.setOnItemClickListener(new TableItemClickListener(this));

		dialogSure.setOnClickListener(new ChangeTableClickListener2(this));
		dialogCancel.setOnClickListener(new CancelDialogClickListener(this));
	}

	/**
	 * 加载订单数据
	 */
	public void getBookList() {
		// Makes blocking network calls through checkRestVip and loadRestInfo, so it must not run
		// on the UI thread.
		userPrefs = getSharedPreferences("user", Context.MODE_PRIVATE);
		username = userPrefs.getString("username", null);
		userId = userPrefs.getString("userid", null);
		// 查询这家餐厅的会员是否为VIP
		int vipFlags = checkRestVip(resId, userId);
		loadRestInfo(resId);
		if (vipFlags == 0) {
			// 如果返回值为0 证明是VIP
			isVip = true;
		}

		if (discountDetail != null && discountDetail.contains(";") && discountDetail.length() > 4) {
			String fc[] = discountDetail.split(";");
			String f1 = fc[0];
			String f2 = fc[1];
			String c1[] = f2.split(",");
			String c11 = c1[0];
			String c22 = c1[1];

		} else if (discountDetail != null && !discountDetail.contains(";") && discountDetail.contains(",")) {
			String b[] = discountDetail.split(",");
			String b1 = b[0];
			String b2 = b[1];
		}

		// Recomputes the total from uniqueDishes, and subtotal follows the running sum. For
		// example, 2 × 12.5 plus 1 × 8 gives 33.0.
		totalPrice = 0;
		for (int i = 0; i < uniqueDishes.size(); i++) {
			totalPrice = (double) uniqueDishes.get(i).getPrice() * uniqueDishes.get(i).getNum() + totalPrice;
			subtotal = totalPrice;
			System.out.println("=======" + totalPrice);
		}


	}

	/**
	 * Function description:获取本地餐桌基本信息
	 * 
	 * @param resId
	 *            餐厅id
	 * @param status
	 *            桌台状态
	 * @return int 查询到的桌台数量
	 */
	public int getLocalListForDialog(String resId, String status) {
		// Appends matching rows to tables without clearing it first, so the caller clears the
		// list. When it returns, tableRowId holds the id of the last row read.
		String sql = "select * from table_manage " + "where res_id = ? AND status = ?;";
		SQLiteDatabase qdb = dbHelper.getReadableDatabase();
		Cursor cursor = qdb.rawQuery(sql, new String[] { String.valueOf(resId), String.valueOf(status) });
		int num = cursor.getCount();
		if (cursor.moveToFirst()) {
			do {
				TableManage tableInfo = new TableManage();

				tableInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
				tableRowId = tableInfo.getId();
				tableInfo.setTable_id(cursor.getString(cursor.getColumnIndex("table_id")));
				tableInfo.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
				tableInfo.setTable_type(cursor.getString(cursor.getColumnIndex("table_type")));
				tableInfo.setTable_name(cursor.getString(cursor.getColumnIndex("table_name")));
				tableInfo.setPerson_nums(cursor.getString(cursor.getColumnIndex("person_nums")));
				tableInfo.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
				tableInfo.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
				tableInfo.setCreate_id(cursor.getString(cursor.getColumnIndex("create_id")));
				tableInfo.setOperator_id(cursor.getString(cursor.getColumnIndex("operator_id")));
				tableInfo.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				tables.add(tableInfo);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return num;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderconfirm);
		loaded = false;
		// Printer settings load before any button can start a print.
		loadPrinterConfig();

		if (PrinterActivity.printerManager == null)
			PrinterActivity.printerManager = new BluetoothPrinter(this, mainHandler);
		AppManager.getAppManager().addActivity(this);

		checkTypeView = (TextView) findViewById(R.id.resviden_checktype);
		orderIdView = (TextView) findViewById(R.id.resviden_orderid);
		orderTimeView = (TextView) findViewById(R.id.resviden_ordertime);
		orderTypeView = (TextView) findViewById(R.id.resviden_ordertype);
		payStateView = (TextView) findViewById(R.id.resviden_paystate);
		tableNumberView = (TextView) findViewById(R.id.resviden_tablenumber);
		waiterView = (TextView) findViewById(R.id.waiter);
		customerNumView = (TextView) findViewById(R.id.customernum);
		sumView = (TextView) findViewById(R.id.sum);

		addDishButton = (Button) findViewById(R.id.btn_jiacai);
		urgeDishButton = (Button) findViewById(R.id.btn_cuicai);
		returnDishButton = (Button) findViewById(R.id.btn_tuicai);
		checkTypeButton = (Button) findViewById(R.id.btn_checktype);
		transferTableButton = (Button) findViewById(R.id.btn_tiaozhuo);
		enterExitButton = (Button) findViewById(R.id.btn_yiruchu);

		checkoutButton = (Button) findViewById(R.id.btn_jiezhang);
		printMenuButton = (Button) findViewById(R.id.print_menu);

		dishesListView = (ListView) findViewById(R.id.lvcaipin);
		homeButton = (Button) findViewById(R.id.btn_home);
		backButton = (Button) findViewById(R.id.btn_back);
		scrollView = (ScrollView) findViewById(R.id.sview);
		Intent intent = getIntent();
		// order_id must be in the Intent, since both the online and the offline path look the
		// order up by it.
		orderId = intent.getStringExtra("order_id");
		finalDishes = intent.getParcelableArrayListExtra("finaldish");
		userPrefs = getSharedPreferences("user", Context.MODE_PRIVATE);
		username = userPrefs.getString("username", null);
		loginUserId = userPrefs.getString("userid", null);
		resId = userPrefs.getString("rest_id", null);
		SharedPreferences settings1 = getSharedPreferences("res_info", Context.MODE_PRIVATE);
		resAddress = settings1.getString("res_address", "");
		resTelephone = settings1.getString("res_tele", "");
		// When online, LoadOrderThread loads the order while a waiting dialog is shown. When
		// offline, the first local order with this id must exist, because its fields are read
		// directly.
		if (NetworkUtil.isNetworkAvailable(this)) { // 联网请求菜品
			ServiceDialogHelper.openDialog(OrderConfirm.this, "正在加载，请稍后...");
			Thread loadOrderThread = new LoadOrderThread(this);
			loadOrderThread.start();
		} else {
			orders = orderDao.getOrderById(context, orderId);
			resName = orders.get(0).getRes_name();
			personNum = String.valueOf(orders.get(0).getPerson_num());
			orderTime = orders.get(0).getOrder_time();
			remark = orders.get(0).getRemark();
			contact = orders.get(0).getContact();
			telephone = orders.get(0).getTelephone();
			tableNum = Integer.parseInt(orders.get(0).getTable_num());
			queueNum = Integer.parseInt(orders.get(0).getQueue_num());

			orderIdView.setText(orderId);
			if (orderTime != null) {
				// Shows only the first 16 characters of the order time, and only when the string
				// is at least that long.
				if (orderTime.length() >= 16) {
					orderTimeView.setText(orderTime.substring(0, 16));
				}
			}
			customerNumView.setText(personNum);
			tableNumberView.setText(tableNum + "");
			// This listener is replaced below for order types 1 and 2.
			transferTableButton.setOnClickListener(new ConfirmTableChangeClickListener(this));
			loadUnsyncedOrder();
			// For order type 1, this listener is replaced by bindClickListener.
			printMenuButton.setOnClickListener(new OfflinePrintClickListener(this));
			checkType = Integer.parseInt(orders.get(0).getCheck_type());
			if (checkType == 1) {
				checkTypeView.setText("已到店");
			} else {
				checkTypeView.setText("未到店");
			}
			// The order type selects the status label and which buttons get offline listeners.
			// Type 3 also disables the enter-exit button.
			orderType = Integer.parseInt(orders.get(0).getOrder_type());
			if (orderType == 0) {
				orderTypeView.setText("未点餐");
			} else if (orderType == 1) {
				orderTypeView.setText("已点餐");
				transferTableButton.setOnClickListener(new OfflineHintClickListener(
						this));
				bindClickListener(printMenuButton);
			} else if (orderType == 2) {
				orderTypeView.setText("已下单");
				transferTableButton.setOnClickListener(new NoNetworkClickListener(this));
			} else if (orderType == 3) {
				orderTypeView.setText("已入厨");
				enterExitButton.setEnabled(false);
				addDishButton.setOnClickListener(new EditOrderClickListener(this));
			} else if (orderType == 4) {
				orderTypeView.setText("已完成");

			}
			urgeDishButton.setOnClickListener(new NetworkWarningClickListener(this));
			returnDishButton.setOnClickListener(new NetworkErrorClickListener(this));
		}
		backButton.setOnClickListener(new OrderManagerClickListener(this));
		homeButton.setOnClickListener(new HomeClickListener(this));
		dishesListView.setFocusable(false);
		scrollView.smoothScrollTo(0, 0);
		// Wi-Fi printing also stores a single print address from "print_ip_address" in printIp.
		printService = new WifiPrinter(this);
		prefs = getSharedPreferences("user", Context.MODE_PRIVATE);
		boolean wifiFlag = prefs.getBoolean("is_wifi_print", false);
		if (wifiFlag) {
			printIp = prefs.getString("print_ip_address", "");
		}


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Interrupts the print thread, if one was started, when the activity is destroyed.
		if (printThread != null) {
			printThread.interrupt();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back finishes the activity first and then lets the default handling run.
			finish();
		}
		return super .onKeyDown(keyCode, event);
	}

	/**
	 * Returns true only when the printer reports state 3 after a reconnect. It returns false when
	 * the scan state is 0, and also while state 2 is reported, in which case it only logs.
	 */
	public boolean connectPrinters(String address) {
		boolean flag = false;
		Log.e("2", "2");
		if (!PrinterActivity.printerManager.IsOpen()) {
			PrinterActivity.printerManager.OpenDevice();
		}
		if (PrinterActivity.printerManager.GetScanState() != 0) {
			if (PrinterActivity.printerManager.getState() == 2) {
				Log.e("tag", "连接ing");
			} else {
				Log.e("address", address);
				try {
					// Waits two seconds, then drops any current connection before connecting to
					// the given address.
					Thread.sleep(2000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				PrinterActivity.printerManager.DisConnected();
				PrinterActivity.printerManager.ConnectToDevice(address);
				synchronized (lock) {
					Log.e("here", "here");
					try {
						// Waits up to two seconds, or less if another thread calls notify on the
						// shared lock, before checking the state.
						lock.wait(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
				synchronized (lock) {
					Log.e("there", "there");
					// Wakes one other thread that may be waiting on the same lock.
					lock.notify();
				}
				if (PrinterActivity.printerManager.getState() == 3) {
					flag = true;
				} else
					flag = false;
			}
		} else
			flag = false;
		return flag;
	}

	/**
	 * 获取餐厅的对应信息
	 * 
	 * @param resId
	 */
	protected void loadRestInfo(String resId) {
		ApiService apiService = ApiService.getService();
		try {
			String result = apiService.getRestById(resId);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject response = jsonObject.getJSONObject("Response");
				JSONArray jsonArray = response.getJSONArray("can_resinfo_list");
				// With several entries in the list, the last one decides discountType and
				// discountDetail.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject restObject = jsonArray.getJSONObject(i);
					discountType = restObject.getInt("discount_type");
					discountDetail = restObject.getString("discount_detail");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the server's result_flag, or -1 when the reply is null or the call fails.
	 * getBookList treats 0 as VIP.
	 */
	protected int checkRestVip(String resId, String userId) {
		ApiService apiService = ApiService.getService();
		try {
			String result = apiService.isRestVip(resId, userId);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject response = jsonObject.getJSONObject("Response");
				return response.getInt("result_flag");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	protected int modifyDishOrder(String dish_ids, String deleteIds, String addIds, String numStr) {
		ApiService apiService = ApiService.getService();
		try {
			// The restaurant, order and table come from the fields; only the dish ids and counts
			// are parameters.
			String result = apiService.modDishOrder(dish_ids, resId, orderId, tableNum + "", deleteIds, addIds, numStr);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject response = jsonObject.getJSONObject("Response");
				return response.getInt("result_flag");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	protected int updateOrderState(String orderId, String orderStatus, String tableNum) {
		ApiService apiService = ApiService.getService();
		try {
			String result = apiService.updateState(orderId, orderStatus, tableNum);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject response = jsonObject.getJSONObject("Response");
				return response.getInt("result_flag");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Sends the current orderType field as the state, unlike updateOrderState, which takes the
	 * state as a parameter.
	 */
	protected int updateOrderStateByType(String orderId, String tableNum) {
		ApiService apiService = ApiService.getService();
		try {
			String result = apiService.updateState(orderId, orderType + "", tableNum);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject response = jsonObject.getJSONObject("Response");
				return response.getInt("result_flag");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 获取订单的菜品下单信息
	 */
	protected void loadDishesByOrder(String orderId) {
		ApiService apiService = ApiService.getService();
		try {
			String result = apiService.getDishesByOrderId(orderId);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject response = jsonObject.getJSONObject("Response");
				JSONArray jsonArray = response.getJSONArray("can_dishesorder_list");
				// With several entries in the list, dishesText and dishesOrderId keep the last
				// one's values.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject dishesObject = jsonArray.getJSONObject(i);
					dishesText = dishesObject.getString("dishes");
					dishesOrderId = dishesObject.getString("id");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 向后台发送网络请求，获取菜品下单列表信息
	 */
	protected void loadDishesOrderList(String orderId) {
		ApiService apiService = ApiService.getService();
		try {
			String retStr = apiService.getDishesByOrderId(orderId);
			if (retStr != null) {
				LogUtils.printContent(this, retStr);
				// The same reply is parsed three times: by OrderDataParser, into dishesOrderCans
				// with fastjson, and by the org.json loop below.
				OrderDataParser.getListCanDishes(this, retStr);
				JSONObject jsonObject = new JSONObject(retStr);
				JSONObject response = jsonObject.getJSONObject("Response");
				JSONArray jsonArray = response.getJSONArray("can_dishesorder_list");
				dishesOrderCans = com.alibaba.fastjson.JSONArray.parseArray(com.alibaba.fastjson.JSONObject.parseObject(retStr)
						.getJSONObject("Response").getJSONArray("can_dishesorder_list").toJSONString(), DishesOrderCan.class);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject dishesObject = jsonArray.getJSONObject(i);
					// Each entry is placed in front of the string, so entries A then B, starting
					// from null, give "B;A;null". The field is not reset, so another call adds to
					// the existing text.
					dishesOrderData = dishesObject.getString("dishes") + ";" + dishesOrderData;
					dishesOrderId = dishesObject.getString("id");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The table status is set to 1 only when result_flag is 0, using the field userId rather than
	 * the parameter. The method returns the field updateResult, which is -1 after a null reply or
	 * an exception.
	 */
	protected int updateOrderAndTable(String orderId, String tableRowId, String userId) {
		// Reset before the request so that a value from an earlier call is never returned.
		updateResult = -1;
		ApiService apiService = ApiService.getService();
		try {
			String ret = apiService.UpdateOrder(orderId, tableRowId, userId);
			Log.v("ret", String.valueOf(ret));
			if (ret != null) {
				JSONObject jsonObject = new JSONObject(ret);
				JSONObject response = jsonObject.getJSONObject("Response");
				updateResult = response.getInt("result_flag");
				if (updateResult == 0) {
					apiService.modTableStatus(resId, tableRowId, this.userId, 1);
				}
				return updateResult;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updateResult;
	}

	/**
	 * 访问网络加载订单
	 */
	protected void loadOrderInfo(String orderId) {
		ApiService apiService = ApiService.getService();
		try {
			String result = apiService.getOrderinfoByOrderId(orderId);
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject response = jsonObject.getJSONObject("Response");
				JSONArray jsonArray = response.getJSONArray("can_order_list");
				// Each list entry overwrites the order fields, so the last entry wins.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject orderObject = jsonArray.getJSONObject(i);
					resName = orderObject.getString("res_name");
					resNameBackup = orderObject.getString("res_name");
					orderTime = orderObject.getString("order_time");
					personNum = orderObject.getString("person_num");
					contact = orderObject.getString("contact");
					telephone = orderObject.getString("telephone");
					// A remark other than "无" is placed in front of the current remark, so
					// repeated loads add to it.
					if (!orderObject.getString("remark").equals("无") && !orderObject.getString("remark").equals(null)) {
						remark = orderObject.getString("remark") + remark;
					}
					Log.i("TAG", "请求得到的备注信息：" + remark);
					orderType = orderObject.getInt("order_type");
					resId = orderObject.getString("res_id");
					tableNum = orderObject.getInt("table_num");
					checkType = orderObject.getInt("check_type"); // 是否到店
					queueNum = orderObject.getInt("queue_num");
					orderUserId = orderObject.getString("user_id"); // 下单人员的ID
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
