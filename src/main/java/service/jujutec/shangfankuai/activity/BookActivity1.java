/*
 * Builds and submits a table order from a dish list passed in the launching Intent, with a party
 * size, phone, table and taste remark. onCreate reads the Intent and preferences, binds the views
 * and then attaches one click listener per action; the set of listeners depends on the "kaitai"
 * extra and on network state. Online, each action posts or updates a pre-order through ApiService
 * and then hands off to a worker thread. Offline, the kitchen and print actions write the order
 * and its dishes to local DAOs and signal the Handler. Fields such as orderId, restId, userId,
 * totalPrice and progressDialog are shared mutable state between these listeners, the network
 * helpers and the worker threads.
 */
package service.jujutec.shangfankuai.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zj.btsdk.BluetoothService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.RemarkDialogAdapter;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.bean.UserInfoAll;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.dao.CanDishesOrderDao;
import service.jujutec.shangfankuai.dao.CanOrderDao;
import service.jujutec.shangfankuai.database.LocalCacheDbHelper;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.BluetoothPrinter;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.task.UserInfoLoadThread;

public class BookActivity1 extends Activity {

	private Button handUpButton;
	private Button kitchenButton;
	private Button nextButton;
	private Button printCheckButton;
	// 第一操作类型的按钮
	private Button personPlusButton;

	/**
	 * Holds the "kaitai" Intent extra, or null when it is absent. Null selects the place-order
	 * path, and "kaitai" selects the open-table path.
	 */
	String openMode = "";

	/**
	 * Read from the "finaldish" extra in onCreate. The offline paths serialise this list; the
	 * online paths re-read the extra from the Intent instead.
	 */
	List<DishesBean> finalDishes; // 点餐的dishes
	/**
	 * Filled only by mergeDishes, with one entry per dish id. getBookList and getBookListNoNet
	 * total this list.
	 */
	List<DishesBean> mergedDishes; // 合并后的dishes

	private String dishesOrderId;

	// 第二操作类型的按钮
	private Button personMinusButton;

	/**
	 * Must run after init_widget has looked up personPlusButton, personMinusButton and selectView,
	 * or these calls get null views.
	 */
	public void addListener() {
		personPlusButton.setOnClickListener(new FirstOptionClickListener(this));
		personMinusButton.setOnClickListener(new BookDecreaseListener(this));
		selectView.setOnClickListener(new BookTableListener(this));
	}

	private TextView selectView;

	String tableNum;

	ProgressDialog progressDialog;

	String customerName;
	String customerPhone;
	String personCount;

	int resultCode;
	String orderId;

	String pointsValue;

	private SharedPreferences resInfoPrefs;

	/**
	 * Accumulates across calls to getBookList or getBookListNoNet and is never reset here. Both
	 * offline paths use it as the order total.
	 */
	double totalPrice = 0.0;
	private CanOrderDao orderDao = new CanOrderDao();

	StringBuffer dishesParam;
	CanDishesOrderDao dishesOrderDao = new CanDishesOrderDao();


	/**
	 * Online only. A first tap with no orderId creates the order and stores the returned id back
	 * into the Intent; later taps update that order. Both paths run on the click thread.
	 */
	class PlaceOrderListener implements View.OnClickListener {
		final BookActivity1 activity = BookActivity1.this;

		@Override
		public void onClick(View v) {
			progressDialog = new ProgressDialog(BookActivity1.this);
			progressDialog.setMessage("正在下单..");
			progressDialog.show();
			if (NetworkUtil.isNetworkAvailable(BookActivity1.this)) {// 有网
				String curDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.format(new Date());
				Log.v("date", curDate);
				ArrayList<DishesBean> finaldishes = intent
						.getParcelableArrayListExtra("finaldish");
				// orderId is filled by sendPreOrder or updatePreOrder from the response, so the
				// Intent extra written next carries the server's id.
				if (orderId == null || orderId.equals("")) {
					resultCode = sendPreOrder(userId, restId, curDate,
							personCount, pointsValue, customerPhone,
							customerName, remark, "3", "1",
							application.tableNum);
					intent.putExtra("order_id", orderId);
				} else {
					resultCode = updatePreOrder(userId, restId, curDate,
							personCount, pointsValue, customerPhone,
							customerName, remark, "2",
							tableNameView.getText().toString().trim(), "1");
				}
				if (resultCode == 0) {// 下单成功\更新成功
					new BookRefreshThread(this).start();
					Toast.makeText(BookActivity1.this, "下订单成功",
							Toast.LENGTH_LONG).show();
					new BookCheckoutThreadType1(this, finaldishes).start();
				} else {
					progressDialog.dismiss();
					Toast.makeText(BookActivity1.this, "下订单失败",
							Toast.LENGTH_LONG).show();
				}
			} else {// 无网络
				progressDialog.dismiss();
				Toast.makeText(BookActivity1.this, "网络不可用!",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Same flow as placing an order but with a different order code. On success it also marks the
	 * table on the server and in the local table cache before starting the checkout thread.
	 */
	class KitchenOrderListener implements View.OnClickListener {
		final BookActivity1 activity = BookActivity1.this;

		@Override
		public void onClick(View v) {
			progressDialog = new ProgressDialog(BookActivity1.this);
			progressDialog.setMessage("正在入厨..");
			progressDialog.show();
			if (NetworkUtil.isNetworkAvailable(BookActivity1.this)) {// 有网
				String curDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.format(new Date());
				Log.v("date", curDate);
				ArrayList<DishesBean> finaldishes = intent
						.getParcelableArrayListExtra("finaldish");
				if (orderId == null || orderId.equals("")) {
					resultCode = sendPreOrder(userId, restId, curDate,
							personCount, pointsValue, customerPhone,
							customerName, remark, "3", "1",
							application.tableNum);
					intent.putExtra("order_id", orderId);
				} else {
					resultCode = updatePreOrder(userId, restId, curDate,
							personCount, pointsValue, customerPhone,
							customerName, remark, "3",
							tableNameView.getText().toString().trim(), "1");
				}
				if (resultCode == 0) {// 下单成功\更新成功
					// Uses the table text shown on screen, which onStart sets from
					// application.tableNum or to a placeholder.
					modifyTableStatus(tableNameView.getText().toString().trim());
					tableDb.updateTable(tableNameView.getText().toString()
							.trim(), "1");
					Toast.makeText(BookActivity1.this, "下订单成功",
							Toast.LENGTH_LONG).show();
					new BookCheckoutThreadType3(this, finaldishes).start();
				} else {
					progressDialog.dismiss();
					Toast.makeText(BookActivity1.this, "下订单失败",
							Toast.LENGTH_LONG).show();
				}
			} else {// 网络不可用本地入厨
				String curDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.format(new Date());
				SharedPreferences resInfoPrefs = getSharedPreferences(
						"res_info", Activity.MODE_PRIVATE);

				restId = resInfoPrefs.getString("res_id", "");
				// The offline order id is restId, '-', then the timestamp to the second. restId,
				// userId, personCount and application.tableNum must all be numeric, or
				// parseInt throws before anything is saved.
				orderId = restId + "-" + curDate;
				orderDao.addOrder(BookActivity1.this, orderId,
						Integer.parseInt(restId), Integer.parseInt(userId),
						curDate, curDate, Integer.parseInt(personCount), "0",
						Integer.parseInt(application.tableNum),
						customerPhone, "服务员" + userId, remark, 3, 1, curDate,
						curDate, 0, 0, 0, 0, resName);
				int oid = orderDao.getLidById(BookActivity1.this, orderId);

				// Builds "id,num" pairs joined by ';'. For dishes (5, qty 2) and (7, qty 1) the
				// result is "5,2;7,1". The last pair is appended outside the loop so no trailing
				// ';' appears, which needs finalDishes to hold at least one dish.
				dishesParam = new StringBuffer();

				for (int i = 0; i < finalDishes.size() - 1; i++) {
					dishesParam.append(finalDishes.get(i).getId()).append(",")
							.append(finalDishes.get(i).getNum()).append(";");
				}
				dishesParam.append(
						finalDishes.get(finalDishes.size() - 1).getId())
						.append(",")
						.append(finalDishes.get(finalDishes.size() - 1)
								.getNum());
				Log.v("disher", dishesParam.toString());
				// 以上得到了 经过处理的 dishesParam

				int num = Integer.parseInt(personCount);
				// Double division: two people and a total of 90.0 give 45.0. With a party size of
				// 0 this yields Infinity, or NaN when the total is also 0.
				double avg = totalPrice / num;

				dishesOrderDao.addDishesOrder(BookActivity1.this, 1,
						Integer.parseInt(userId), Integer.parseInt(restId),
						orderId, oid, dishesParam.toString(), remark, num,
						(float) totalPrice, 0.0F, (float) totalPrice, (float) avg,
						curDate, curDate, (float) avg, 3, 0, 0, 1);

				Message message = Message.obtain();
				// The offline kitchen path ends by posting what 8 to handler. The offline print
				// path posts 12 instead.
				message.what = 8;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * Refilled by loadPrinterAddresses before each print tap, and indexed by the reconnect
	 * methods.
	 */
	ArrayList<String> printerAddresses;
	String printFontName;
	private SharedPreferences printPrefs;
	String printType;

	/**
	 * Three outcomes per tap. If the printer device is closed, the tap only opens it and prints
	 * nothing. If no printer address is saved, it opens PrinterActivity with the same Intent, so
	 * the order extras travel with it. Otherwise it records the order, offline locally or online
	 * through the API.
	 */
	class PrintOrderListener implements View.OnClickListener {
		final BookActivity1 activity = BookActivity1.this;
		@Override
		@SuppressLint("SimpleDateFormat")
		public void onClick(View v) {
			loadPrinterAddresses();
			// 打印机设置
			if (!PrinterActivity.printerManager.IsOpen()) {
				PrinterActivity.printerManager.OpenDevice();
			} else if (printerAddresses.size() == 0) {
				ToastUtil.makeShortText(BookActivity1.this, "没有设置该打印机，请配置");
				// setClass changes the shared Intent object in place, so later reads of its extras
				// still see the same data.
				intent.setClass(BookActivity1.this, PrinterActivity.class);
				startActivity(intent);
			} else {
				progressDialog = new ProgressDialog(BookActivity1.this);
				progressDialog.setMessage("正在打印..");
				progressDialog.show();
				if (!NetworkUtil.isNetworkAvailable(BookActivity1.this)) {
					// 无网络时保存到本地
					String curDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
							.format(new Date());
					SharedPreferences resInfoPrefs = getSharedPreferences(
							"res_info", Activity.MODE_PRIVATE);
					restId = resInfoPrefs.getString("res_id", "");
					orderId = restId + "-" + curDate;
					orderDao.addOrder(BookActivity1.this, orderId, Integer
							.parseInt(restId), Integer.parseInt(userId),
							curDate, curDate, Integer.parseInt(personCount),
							"0", Integer.parseInt(application.tableNum),
							customerPhone, "服务员" + userId, remark, 4, 1,
							curDate, curDate, 0, 0, 0, 0, resName);
					int oid = orderDao.getLidById(BookActivity1.this, orderId);

					dishesParam = new StringBuffer();

					for (int i = 0; i < finalDishes.size() - 1; i++) {
						dishesParam.append(finalDishes.get(i).getId())
								.append(",").append(finalDishes.get(i).getNum())
								.append(";");
					}
					dishesParam.append(
							finalDishes.get(finalDishes.size() - 1).getId())
							.append(",")
							.append(finalDishes.get(finalDishes.size() - 1)
									.getNum());
					Log.v("disher", dishesParam.toString());
					// 以上得到了 经过处理的 dishesParam

					int num = Integer.parseInt(personCount);
					double avg = totalPrice / num;
					dishesOrderDao.addDishesOrder(BookActivity1.this, 1,
							Integer.parseInt(userId), Integer.parseInt(restId),
							orderId, oid, dishesParam.toString(), remark, num,
							(float) totalPrice, 0.0F, (float) totalPrice,
							(float) avg, curDate, curDate, (float) avg, 4, 0,
							0, 1);

					Message message = Message.obtain();
					message.what = 12;
					handler.sendMessage(message);
				} else {// 如果连接到服务器
					String curDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
							.format(new Date());
					Log.v("date", curDate);
					ArrayList<DishesBean> finaldishes = intent
							.getParcelableArrayListExtra("finaldish");
					// Same create-or-update choice as the other listeners, here with order code
					// "4".
					if (orderId == null || orderId.equals("")) {
						resultCode = sendPreOrder(userId, restId, curDate,
								personCount, pointsValue, customerPhone,
								customerName, remark, "4", "1",
								application.tableNum);
						intent.putExtra("order_id", orderId);
					} else {
						resultCode = updatePreOrder(userId, restId, curDate,
								personCount, pointsValue, customerPhone,
								customerName, remark, "4",
								tableNameView.getText().toString().trim(), "1");
					}
					if (resultCode == 0) {
						modifyTableStatus(tableNameView.getText().toString()
								.trim());
						new BookCheckoutThreadType4(this, finaldishes).start();
					} else {
						progressDialog.dismiss();
						Toast.makeText(BookActivity1.this, "下订单失败",
								Toast.LENGTH_LONG).show();
					}
				}

			}
		}
	}

	/**
	 * A non-null openMode other than "kaitai" leaves handUpButton and nextButton without
	 * listeners. The kitchen and print buttons get the same listeners online or offline; only
	 * handUpButton is hidden when offline.
	 */
	private void bindClickListeners() {// 进来时需要判断
		if (openMode != null) {
			if (openMode.equals("kaitai")) {
				handUpButton.setOnClickListener(new OpenTableListener());// 点菜开台
				nextButton.setOnClickListener(new OpenTableListener());
			}
		} else {// 点菜下单
			handUpButton.setOnClickListener(new PlaceOrderListener());
		}

		// 其余按钮绑定时，需要判断是否联网
		if (NetworkUtil.isNetworkAvailable(BookActivity1.this)) {
			kitchenButton.setOnClickListener(new KitchenOrderListener());
			printCheckButton.setOnClickListener(new PrintOrderListener());
		} else {
			handUpButton.setVisibility(View.GONE);// 没有网络就不需要显示了；
			kitchenButton.setOnClickListener(new KitchenOrderListener());
			printCheckButton.setOnClickListener(new PrintOrderListener());
		}
	}

	public LocalCacheDbHelper tableDb;

	/**
	 * With no orderId, creation is delegated to BookPlusThread. With an existing orderId, the
	 * order is updated with code "0" on the click thread before posting message 14.
	 */
	class OpenTableListener implements View.OnClickListener {
		final BookActivity1 activity = BookActivity1.this;

		@Override
		public void onClick(View v) {
			if (NetworkUtil.isNetworkAvailable(BookActivity1.this)) {// 连接上了网络
				progressDialog = new ProgressDialog(BookActivity1.this);
				progressDialog.setMessage("正在开台..");
				progressDialog.show();
				String curDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.format(new Date());
				ArrayList<DishesBean> finaldishes = intent
						.getParcelableArrayListExtra("finaldish");
				if (orderId == null || orderId.equals("")) {
					// 如果using_order_id是空的话,就新建上单
					new BookPlusThread(this, curDate).start();

				} else {// 如果using_order_id不是空的话
					Log.i("zsj", "plus1：" + remark);
					resultCode = updatePreOrder(userId, restId, curDate,
							personCount, pointsValue, customerPhone,
							customerName, remark, "0",
							tableNameView.getText().toString().trim(), "1");
					// 14 closes the dialog and reports, as after BookPlusThread
					handler.sendEmptyMessage(14);
				}
			} else {// 网络不可用
				Toast.makeText(BookActivity1.this, "网络不可用!",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 备注选择弹窗
	Dialog dishesDialog;
	private ListView popListView;
	private Button popOkButton;
	private Button popCancelButton;

	List<UserInfoAll> customers = new ArrayList<UserInfoAll>();

	private List<DishesBean> dishesOrder;

	RemarkDialogAdapter popAdapter;
	List<HashMap<String, Object>> popItems;
	/**
	 * Seeds popItems in onCreate, one unchecked row per option, in this order.
	 */
	private String[] tasteOptions = { "不要辣", "不要醋", "不要糖", "不要蒜", "不要姜", "不要香菜",
			"加醋", "加糖", "微辣", "中辣", "麻辣", "变态辣", "要热", "要温", "要凉" };

	/**
	 * Shared buffer for the chosen remark texts.
	 */
	StringBuffer remarkBuffer = new StringBuffer();

	/**
	 * setContentView must run before the findViewById calls below, which search that dialog
	 * window. The size is a share of the screen: a 1080x1920 display gives an 864x1344 dialog.
	 */
	final void showDishesDialog() {
		dishesDialog = new Dialog(BookActivity1.this);
		dishesDialog.setOnDismissListener(new DismissListener(this));
		dishesDialog.show();
		dishesDialog.setCanceledOnTouchOutside(true);
		Window window = dishesDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(R.layout.orderdishes_popwindow_lstview);

		WindowManager.LayoutParams params = window.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		params.width = (int) (width * 0.8);
		params.height = (int) (height * 0.7);
		params.alpha = 1f;
		window.setAttributes(params);

		popListView = (ListView) window.findViewById(R.id.pop_lstview);
		popOkButton = (Button) window.findViewById(R.id.pop_btn_ok);
		popCancelButton = (Button) window.findViewById(R.id.pop_btn_cancle);

		// The adapter shares popItems, so check flags changed by the item listener persist across
		// dialog openings.
		popAdapter = new RemarkDialogAdapter(BookActivity1.this, popItems);

		popListView.setAdapter(popAdapter);
		popListView.setOnItemClickListener(new BookItemClickListener(this));

		popOkButton.setOnClickListener(new BookConfirmListener(this));
		popCancelButton.setOnClickListener(new BookClearClickListener(this));
	}

	/**
	 * Last result_flag read by any of the API helpers. It is reset to -1 only by updatePreOrder
	 * and sendPreOrder.
	 */
	private int resultFlag;

	// 修改预定接口
	protected int updatePreOrder(String user_id, String r_id, String o_time,
			String p_quantity, String member_points, String phone,
			String order_people, String remark, String order_od,
			String table_id, String is_socket) {
		ApiService service = ApiService.getService();
		resultFlag = -1;
		try {
			String response = service.modPreOrder(orderId, r_id, o_time,
					p_quantity, member_points, phone, order_people, remark,
					order_od, table_id, is_socket, 0.0);
			Log.v("ret", response);
			if (response != null) {// 给出了服务器的返回
				JSONObject obj = new JSONObject(response).getJSONObject("Response");
				resultFlag = obj.getInt("result_flag");
				orderId = obj.getString("id");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On a null response or an exception, resultFlag stays at -1 and that value is returned,
		// which callers treat as failure.
		return resultFlag;
	}

	private boolean hasDiscount = false;
	private int discountType;

	private String discountDetail = "";
	private double discountAmount = 0.0;

	/**
	 * When the list has several entries, the last one's discount_type and discount_detail win. On
	 * an empty list or an error, the previous values stay.
	 */
	protected void loadDiscountInfo(String rid) {
		ApiService service = ApiService.getService();
		try {
			String response = service.getRestById(rid);
			if (response != null) {// 给出了服务器的返回
				JSONObject jsonRoot = new JSONObject(response)
						.getJSONObject("Response");
				JSONArray array = jsonRoot.getJSONArray("can_resinfo_list");
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					discountType = obj.getInt("discount_type");
					discountDetail = obj.getString("discount_detail");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 根据order_id选择dishes
	private String dishesText;

	/**
	 * Each record's dishes string is put in front of the earlier text, so records end up in
	 * reverse order. For records "1,2,a,3,x,y" then "4,1,b,5,x,y" the result is
	 * "4,1,b,5,x,y;1,2,a,3,x,y;null". dishesText is not cleared, so a second call builds on the
	 * first. dishesOrderId keeps the id of the last record.
	 */
	protected void loadDishesByOrder(String orderId) {
		ApiService service = ApiService.getService();
		try {
			String response = service.getDishesByOrderId(orderId);
			if (response != null) {// 给出了服务器的返回
				JSONObject jsonRoot = new JSONObject(response)
						.getJSONObject("Response");
				JSONArray array = jsonRoot.getJSONArray("can_dishesorder_list");
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					dishesText = obj.getString("dishes") + ";" + dishesText;
					dishesOrderId = obj.getString("id");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 发送预定接口
	protected int sendPreOrder(String user_id, String r_id, String o_time,
			String p_quantity, String member_points, String phone,
			String order_people, String remark, String order_od,
			String table_id, String is_socket) {
		ApiService service = ApiService.getService();
		resultFlag = -1;
		try {
			String response = service.sendPreOrder(user_id, r_id, o_time,
					p_quantity, member_points, phone, order_people, remark,
					order_od, table_id, is_socket);
			Log.v("ret", response);
			if (response != null) {// 给出了服务器的返回
				JSONObject obj = new JSONObject(response).getJSONObject("Response");
				resultFlag = obj.getInt("result_flag");
				orderId = obj.getString("id");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultFlag;
	}

	// 发送点餐订单接口
	protected int sendDishOrder(String resId, String orderId,
			String dishes, double totalPrice,
			double discountPrice, double finalPrice,
			String tableNum, int orderType,
			String remark) {
		int resultCode = -1;
		ApiService service = ApiService.getService();
		try {
			String response = service.sendDishOrder(resId, orderId,
					dishes, totalPrice, discountPrice,
					finalPrice, orderType,
					tableNum, remark);
			Log.v("ret", response);
			if (response != null) {// 给出了服务器的返回
				JSONObject obj = new JSONObject(response).getJSONObject("Response");
				resultFlag = obj.getInt("result_flag");
				resultCode = resultFlag;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultCode;
	}

	// 查询会员信息接口
	protected int checkRestVip(String rid, String uid) {
		int flag = -1;
		ApiService service = ApiService.getService();
		try {
			String response = service.isRestVip(rid, uid);
			if (response != null) {
				JSONObject obj = new JSONObject(response).getJSONObject("Response");
				flag = obj.getInt("result_flag");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Uses the fields restId and userId together with the given table, and always sends status 1.
	 */
	protected int modifyTableStatus(String table_id) {
		int resultCode = -1;
		ApiService service = ApiService.getService();
		try {
			String response = service.modTableStatus(restId, table_id, userId,
					1);
			Log.v("ret", response);
			if (response != null) {
				JSONObject obj = new JSONObject(response).getJSONObject("Response");
				resultFlag = obj.getInt("result_flag");
				resultCode = resultFlag;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultCode;
	}

	// 蓝牙打印服务的回调
	private Handler btHandler = new BookBluetoothHandler(this);

	// 反复重连蓝牙打印机，直到连接成功
	void reconnectBluetoothPrinter(int i) {
		if (ZJPrinterActivity.printerService == null) {
			ZJPrinterActivity.printerService = new BluetoothService(this,btHandler);
		}
		do {
			ZJPrinterActivity.printerService.stop();
			BluetoothDevice devByMac = ZJPrinterActivity.printerService.getDevByMac(printerAddresses.get(i));
			ZJPrinterActivity.printerService.connect(devByMac);
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (ZJPrinterActivity.printerService.getState() != 3);
	}

	// 反复重连打印机，直到连接成功
	void reconnectPrinter(int i) {
		do {
			PrinterActivity.printerManager.DisConnected();
			PrinterActivity.printerManager.ConnectToDevice(printerAddresses
					.get(i));
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (PrinterActivity.printerManager.getState() != 3);
	}

	/**
	 * Checks keys "printer1" to "printer5" in the "user" preferences. It keeps, in key order, only
	 * the values containing ':', which are then passed as device addresses to the connect calls.
	 */
	private void loadPrinterAddresses() {
		printerAddresses = new ArrayList<String>();
		SharedPreferences sharedPfs = getSharedPreferences("user",
				Activity.MODE_PRIVATE);
		for (int i = 0; i < 5; i++) {
			if (sharedPfs.getString("printer" + (i + 1), null) != null
					&& sharedPfs.getString("printer" + (i + 1), null)
							.contains(":")) {
				printerAddresses.add(sharedPfs.getString("printer" + (i + 1),
						null));
			}
		}
	}

	// 读取打印设置
	final void loadPrintSettings() { 
		SharedPreferences userPrf = getSharedPreferences("user", Activity.MODE_PRIVATE);
		printFontName = userPrf.getString("printertext", "小字体");
		printPrefs = getSharedPreferences("kindofprint", Activity.MODE_PRIVATE);
		printType = printPrefs.getString("whatprint", "no");
		new Thread(new PrintJobRunnable(this)).start();
	}

	/**
	 * The parameter l is replaced by a fresh list. The text is cut at the first "null" (see
	 * dishesText), then split into ';' entries and ',' fields. An entry with 6 or more fields, for
	 * example "12,2,Rice,8.5,x,y", gives id 12, qty 2, name "Rice" and price 8.5, with res_id from
	 * restId. Shorter entries still add a DishesBean left unset. Text without "null" makes
	 * substring throw.
	 */
	private List<DishesBean> parseDishList(List<DishesBean> l, String dishesText) {
		l = new ArrayList<DishesBean>();
		if (dishesText != null) {
			dishesText = dishesText
					.substring(0, dishesText.indexOf("null"));
			String[] entries = dishesText.split(";");
			for (int i = 0; i < entries.length; i++) {
				String[] fields = entries[i].split(",");
				DishesBean dish = new DishesBean();
				for (int j = 0; j < fields.length; j++) {
					if (fields.length >= 6) {
						dish.setId(Integer.parseInt(fields[0]));
						dish.setNum(Integer.parseInt(fields[1]));
						dish.setName(fields[2]);
						dish.setPrice(Float.parseFloat(fields[3]));
						dish.setRes_id(Integer.parseInt(restId));
						dish.setDish_icon("");
					}
				}
				l.add(dish);
			}
		}
		return l;
	}

	/**
	 * Call after mergeDishes. It needs restId and network access for the VIP and discount lookups.
	 */
	public void getBookList() {
		userPrefs = getSharedPreferences("user", Activity.MODE_PRIVATE);
		username = userPrefs.getString("username", null);
		userId = userPrefs.getString("userid", null);

		int vip_flag = checkRestVip(restId, userId);
		loadDiscountInfo(restId);
		if (vip_flag == 0) {
			hasDiscount = true;
		}
		String half = "";
		String full = "";
		// For "90;100,20" both branches leave half as "100" and full as "20"; the part before ';'
		// is overwritten. discountDetail starts empty, so when loadDiscountInfo stores nothing
		// neither branch applies.
		if (discountDetail.contains(";") && discountDetail.length() > 4) {
			String[] temp = discountDetail.split(";");
			half = temp[0];
			String[] fullOff = temp[1].split(",");
			half = fullOff[0];
			full = fullOff[1];
		} else if (!discountDetail.contains(";")
				&& discountDetail.contains(",")) {
			String[] fullOff = discountDetail.split(",");
			half = fullOff[0];
			full = fullOff[1];
		}
		// For discount type 3 the amount is recomputed from the running total on each pass, so the
		// final value uses the full total. A total of 200 with detail "90;..." gives 180.0. A
		// non-numeric first part keeps the previous amount.
		for (int i = 0; i < mergedDishes.size(); i++) {
			double total_orders = (double) mergedDishes.get(i).getPrice()
					* mergedDishes.get(i).getNum();
			// 计算折扣、满减

			if (hasDiscount == true) {// 如果是会员则无优惠
				totalPrice = totalPrice + total_orders;
			} else {// 如果不是会员
				if (discountType == 0) {// 无优惠
					totalPrice = totalPrice + total_orders;
				} else if (discountType == 3) {// 折扣
					totalPrice = totalPrice + total_orders;
					try {
						discountAmount = totalPrice
								* Integer.valueOf(discountDetail.split(";")[0])
								/ 100.00;
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				} else {// 满减
					totalPrice = totalPrice + total_orders;
					discountAmount = totalPrice;
				}
			}
		}
	}

	/**
	 * Offline variant: no server lookups. It sums price times quantity over mergedDishes and
	 * leaves discountAmount at 0.
	 */
	public void getBookListNoNet() {
		userPrefs = getSharedPreferences("user", Activity.MODE_PRIVATE);
		username = userPrefs.getString("username", null);
		userId = userPrefs.getString("userid", null);

		for (int i = 0; i < mergedDishes.size(); i++) {
			double total_orders = (double) mergedDishes.get(i).getPrice()
					* mergedDishes.get(i).getNum();
			totalPrice = totalPrice + total_orders;
			discountAmount = 0.0;
		}
	}

	Intent intent;

	String remark;
	/**
	 * Receives worker and offline-path messages (8, 12, 14) and is also passed to BluetoothPrinter
	 * and UserInfoLoadThread.
	 */
	Handler handler = new BookActivityHandler(this);

	private String username;
	String userId;
	private SharedPreferences userPrefs;

	String restId;

	/**
	 * Order matters here. The edit views are looked up before init_widget, which writes into them.
	 * init_widget runs before addListener, which uses the buttons it finds. The four action
	 * buttons are found before the kaitai hiding and bindClickListeners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resv1);// 设置看得见的界面
		AppManager.getAppManager().addActivity(this);
		tableDb = new LocalCacheDbHelper(this);
		resInfoPrefs = getSharedPreferences("res_info",
				Activity.MODE_PRIVATE);
		resAddress = resInfoPrefs.getString("res_address", "");
		resName = resInfoPrefs.getString("res_name", "");
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// A single BluetoothPrinter is kept in a static on PrinterActivity. It is created once
		// with this activity's handler and reused afterwards.
		if (PrinterActivity.printerManager == null) {
			PrinterActivity.printerManager = new BluetoothPrinter(BookActivity1.this, handler);
		}

		// 获取用户信息
		userPrefs = getSharedPreferences("user", Activity.MODE_PRIVATE);
		userId = userPrefs.getString("userid", null);
		username = userPrefs.getString("username", null);

		loadPrinterAddresses();

		intent = getIntent();
		restId = this.intent.getStringExtra("rest_id");
		orderId = this.intent.getStringExtra("order_id");
		finalDishes = intent.getParcelableArrayListExtra("finaldish");
		openMode = intent.getStringExtra("kaitai");
		tableNum = intent.getStringExtra("table_num");

		SharedPreferences resInfoPrefs = getSharedPreferences("res_info",
				Activity.MODE_PRIVATE);
		resAddress = resInfoPrefs.getString("res_address", "");
		resTele = resInfoPrefs.getString("res_tele", "");

		personCountEdit = (EditText) findViewById(R.id.EditText01);
		tableNameView = (TextView) findViewById(R.id.EditText02);
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		noteEdit = (EditText) findViewById(R.id.et04);
		// 设置一个没用的值
		pointsValue = "0";
		remark = "";
		

		// Each row map holds the display text under "item_text" and a Boolean under "item_check",
		// read by RemarkDialogAdapter.
		popItems = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = null;// 加载备注的初始化值
		for (int i = 0; i < tasteOptions.length; i++) {
			map = new HashMap<String, Object>();
			map.put("item_text", tasteOptions[i]);
			map.put("item_check", false);
			popItems.add(map);
		}

		backButton = (Button) findViewById(R.id.btn_back);

		backButton.setOnClickListener(new BackClickListener(this));

		// 设置备注
		remarkView = (TextView) findViewById(R.id.remark);
		remarkView.setOnClickListener(new RemarkClickListener(this));

		noteEdit.addTextChangedListener(new NoteTextWatcher(this));
		personCountEdit.addTextChangedListener(new PersonCountTextWatcher(this));
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

		init_widget();

		addListener();

		handUpButton = ((Button) findViewById(R.id.handuporder));
		kitchenButton = ((Button) findViewById(R.id.ruchuorder));
		printCheckButton = (Button) findViewById(R.id.print_check);
		nextButton = (Button) findViewById(R.id.next);

		// 开台过来时需要隐藏部分按钮
		if (openMode != null) {
			if (openMode.equals("kaitai")) {
				printCheckButton.setVisibility(View.GONE);
				kitchenButton.setVisibility(View.GONE);
				handUpButton.setVisibility(View.GONE);
			}
		}

		bindClickListeners();
	}

	private Button backButton;

	/**
	 * Fetches the order's dishes from the server, parses them and folds repeats by id into the
	 * first entry with that id. Entries (3, qty 1), (3, qty 2) and (5, qty 1) become (3, qty 3)
	 * and (5, qty 1). The first entry's object is changed in place.
	 */
	final void mergeDishes() {
		loadDishesByOrder(orderId);
		dishesOrder = parseDishList(dishesOrder, dishesText);
		mergedDishes = new ArrayList<DishesBean>();
		for (int i = 0; i < dishesOrder.size(); i++) {
			boolean isSame = false;
			for (int j = 0; j < mergedDishes.size(); j++) {
				if (dishesOrder.get(i).getId() == mergedDishes.get(j).getId()) {
					isSame = true;
					mergedDishes.get(j).setNum(
							dishesOrder.get(i).getNum()
									+ mergedDishes.get(j).getNum());
					break;
				}
			}
			if (!isSame) {
				mergedDishes.add(dishesOrder.get(i));
			}
		}
		Log.v("BookActivity", mergedDishes.toString());
	}

	// 初始化控件的方法
	public void init_widget() {
		personPlusButton = (Button) findViewById(R.id.Button01);
		personMinusButton = (Button) findViewById(R.id.Button02);
		selectView = (TextView) findViewById(R.id.select);
		if (orderId == null || orderId.equals("")) {
			personCountEdit.setText("2");// 如果为空则填写2
			noteEdit.setText("无");
			new UserInfoLoadThread(handler, userId, 10000).start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Runs on each return to the screen, so a table chosen elsewhere into application.tableNum
	 * appears here.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if(application.tableNum.equals("")){
			tableNameView.setText("请选择桌台");
		}else{	
			tableNameView.setText(application.tableNum);
		}
	}

	EditText phoneEdit;
	EditText personCountEdit;
	TextView tableNameView;

	String resName;

	String resTele;
	String resAddress;
	
	private TextView remarkView;
	EditText noteEdit;

	
	/**
	 * Returns false without trying when GetScanState() is 0 or the state is already 2. Otherwise
	 * it waits 2 s, reconnects, then waits up to 2 s more on syncLock. It reports success only if
	 * the state is then 3. The calling thread blocks for up to about 4 s.
	 */
	public boolean connectPrinters(String printerAddress) {
		boolean isConnected = false;
		Log.e("2", "2");
		if (!PrinterActivity.printerManager.IsOpen()) {
			PrinterActivity.printerManager.OpenDevice();
		}
		if (PrinterActivity.printerManager.GetScanState() != 0) {
			if (PrinterActivity.printerManager.getState() == 2) {// 处于连接状态
				Log.e("tag", "连接ing");
			} else {
				Log.e("address", printerAddress);
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				PrinterActivity.printerManager.DisConnected();
				PrinterActivity.printerManager.ConnectToDevice(printerAddress);
				synchronized (syncLock) {
					Log.e("here", "here");
					try {
						syncLock.wait(2000);// 阻塞的时间,等待异步程序
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				synchronized (syncLock) {
					Log.e("there", "there");
					syncLock.notify();
				}
				if (PrinterActivity.printerManager.getState() == 3) {
					isConnected = true;
				}
			}
		}
		return isConnected;
	}

	/**
	 * Static, so every instance of this activity shares one lock for the connect wait in
	 * connectPrinters.
	 */
	public static Object syncLock = new Object();

}
