/*
 * Runs a restaurant checkout screen that settles one order: it loads the order's dishes and
 * details, works out the bill, applies one discount mode, splits payment across several tenders
 * and then submits and prints. onCreate wires the views, reads the order from the Intent and
 * starts PayOrderLoadThread when the network is up. Discount radios and payment check boxes update
 * the shown amounts: totalPayText holds the original bill, truePayText the amount due after the
 * discount, readyPayText what has been entered and needPayText/changeText the rest. The print
 * button requires nothing left to pay and then hands off to OrderSettleThread, while the server
 * calls here return the response's result_flag or -1.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.DishesOrderCan;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.daobean.Order;
import service.jujutec.shangfankuai.printer.LoadingDialog;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;
import service.jujutec.shangfankuai.service.ServiceHelper;

public class PayOrderActivity extends Activity {

	private RadioGroup discountGroup;
	private RadioButton roundRadio;
	private RadioButton reduceRadio;
	private RadioButton discountRadio;
	private RadioButton otherRadio;
	Button printButton;
	TextView totalPayText;
	private EditText discountEdit;
	TextView truePayText;
	EditText cashEdit;
	EditText unionPayEdit;
	private EditText memberEdit;
	private EditText alipayEdit;
	private TextView readyPayText;
	TextView needPayText;
	private TextView weixinPayText;
	private TextView changeText;
	private TextView unitText;

	private RelativeLayout cashLayout;
	private RelativeLayout unionPayLayout;
	private RelativeLayout memberLayout;
	private RelativeLayout alipayLayout;
	private Button backButton;

	CheckBox cashCheck;
	CheckBox unionPayCheck;
	private CheckBox memberCheck;
	private CheckBox alipayCheck;
	private Button homeButton;
	private SharedPreferences userPrefs;
	private String userId;
	private String userName;
	private List<String> restInfo;
	/**
	 * Integer bill in whole yuan; the discount watchers and mode switches compute from this field,
	 * not from what totalPayText shows.
	 */
	int originalAmount = 123;// 原价 原始账单金额
	String restId;
	String orderId;
	String createTime;
	int tableNum;
	String restName;
	ArrayList<String> printers;
	List<DishesBean> selectedDishes;
	List<DishesOrderCan> canOrderList;
	ArrayList<DishesBean> mergedDishes;
	SharedPreferences weiPayPrefs;
	TextView discountLabel;
	Dialog weixinPayDialog;
	PayOrderActivity activity;

	private int restType;
	private String restDetail;
	private boolean isVip;
	private List<Order> orderInfoList;// 获取订单
	/**
	 * Sum of price times quantity over mergedDishes, filled by getBookList; sumPrice mirrors it.
	 */
	double totalPrice;
	private double sumPrice;
	private String dishesId;

	/**
	 * Last result_flag stored by GetPayInfo or updateTableStatus.
	 */
	int payResult;

	LoadingDialog waitDialog;
	Order orderInfo; // 订单信息实例

	String dishesText;

	/**
	 * payHandler and resultHandler are two separate PayOrderHandler instances bound to this
	 * activity.
	 */
	Handler payHandler = new PayOrderHandler(this);
	Handler resultHandler = new PayOrderHandler(this);
	// 蓝牙打印机连接状态
	Handler statusHandler = new PrinterStatusHandler(this);

	/**
	 * 订单商品信息 转换 （服务器返回）
	 */
	final List<DishesBean> parseDishes(String data) {
		// Input is the ';'-joined text that loadOrderDishes builds; only the part before the first
		// "null" is parsed, which is the tail that text gets from its initial null value.
		List<DishesBean> itemList = new ArrayList<DishesBean>();
		if (data != null) {
			String dishlist = data.substring(0, data.indexOf("null"));
			String[] dishArray = dishlist.split(";");
			for (int i = 0; i < dishArray.length; i++) {
				// 数据格式：Id,Num,Name,Price,Discount_price,Discount_type;
				String[] dishStr = dishArray[i].split(",");
				DishesBean dish = new DishesBean();
				// 字段不全的跳过
				if (dishStr.length >= 6) {
					dish.setId(Integer.parseInt(dishStr[0]));
					dish.setNum(Integer.parseInt(dishStr[1]));
					dish.setName(dishStr[2]);
					dish.setPrice(Float.parseFloat(dishStr[3]));
					dish.setDiscount_price(dishStr[4]);
					dish.setDiscount_type(dishStr[5]);
					// restId must already be read from the Intent, since every dish is tagged with
					// this restaurant.
					dish.setRes_id(Integer.parseInt(restId));
					dish.setDish_icon("");
					itemList.add(dish);
				}
			}
		}
		return itemList;
	}

	String resAddress;
	String resPhone;
	String printerFont;
	String printMode;
	String payExtraInfo;
	float changeAmount;

	/** 打印单据 */
	final void printReceipt() {
		// Font and print mode are read into fields so that PrintOrderTask, which gets this
		// activity, can use them.
		SharedPreferences pref = getSharedPreferences("user", MODE_PRIVATE);
		printerFont = pref.getString("printertext", "小字体");
		printMode = pref.getString("whatprint", "no");
		printers = ServiceHelper.initPrinters(PayOrderActivity.this);
		// This is the discount (original minus amount due), not the customer's change; e.g. 123 -
		// 120 = 3.
		changeAmount = Integer.parseInt(totalPayText.getText().toString())
				- Integer.parseInt(truePayText.getText().toString());
		// 打印单据
		if (printers.size() == 0) {
			// waitDialog must already be shown by the caller, because it is dismissed here before
			// redirecting to printer setup.
			waitDialog.dismiss();
			ToastUtil.makeShortText(PayOrderActivity.this, "没有设置该打印机，请配置");
			Intent intent = new Intent();
			intent.setClass(PayOrderActivity.this, PrinterActivity.class);
			startActivity(intent);
			return;
		}
		// 有打印机 可开启打印线程
		new Thread(new PrintOrderTask(this)).start();
	}

	/** 合并重复菜品 */
	final void mergeDishes() {
		// Merges by dish id into a new list, keeping first-seen order; e.g. ids 5×1, 7×2, 5×3
		// become 5×4, 7×2.
		mergedDishes = new ArrayList<DishesBean>();
		mergedDishes.clear();
		for (int i = 0; i < selectedDishes.size(); i++) {
			boolean found = false;
			for (int j = 0; j < mergedDishes.size(); j++) {
				if (selectedDishes.get(i).getId() == mergedDishes.get(j)
						.getId()) {
					found = true;
					// The merged entry is the same object as the first matching entry in
					// selectedDishes, so that entry's num is raised as well.
					DishesBean dish = mergedDishes.get(j);
					dish.setNum(selectedDishes.get(i).getNum()
							+ mergedDishes.get(j).getNum());
					break;
				}
			}
			if (!found) {
				mergedDishes.add(selectedDishes.get(i));
			}
		}
	}

	/** 解析intent值 */
	private void readIntentExtras() {
		// userId is read here too because every server call below sends it.
		userPrefs = getSharedPreferences("user", MODE_PRIVATE);
		userId = userPrefs.getString("userid", null);
		Intent intent = getIntent();
		restId = intent.getStringExtra("rest_id");
		orderId = intent.getStringExtra("order_id");
		createTime = intent.getStringExtra("creattime");
		restName = intent.getStringExtra("restname");
		// -1 when the extra is absent; the print button separately rejects a table number of 0.
		tableNum = intent.getIntExtra("table_num", -1);
		// Unchecked cast; the sender must have put a serializable List of DishesOrderCan under
		// this key.
		canOrderList = (List<DishesOrderCan>) intent
				.getSerializableExtra("dishesCanOrder");
		Log.i("rest_id", restId);
		Log.i("order_id", orderId);
	}

	/** 设置动作监听 */
	final void setClickListeners() {
		// Each view gets its own PayClickListener; the listener dispatches on the view id.
		discountGroup.setOnCheckedChangeListener(new DiscountModeListener());
		cashLayout.setOnClickListener(new PayClickListener());
		unionPayLayout.setOnClickListener(new PayClickListener());
		memberLayout.setOnClickListener(new PayClickListener());
		alipayLayout.setOnClickListener(new PayClickListener());
		printButton.setOnClickListener(new PayClickListener());
		weixinPayText.setOnClickListener(new PayClickListener());
	}

	/** 初始化控件 */
	private void initViews() {
		Log.i("zsj", "走着看看");
		homeButton = (Button) findViewById(R.id.home_back);
		homeButton.setOnClickListener(new BackToHomeClickListener(this));
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new CloseActivityClickListener(this));

		discountGroup = (RadioGroup) findViewById(R.id.toprgroup);
		roundRadio = (RadioButton) findViewById(R.id.moling);
		reduceRadio = (RadioButton) findViewById(R.id.jianmian);
		discountRadio = (RadioButton) findViewById(R.id.zhekou);
		otherRadio = (RadioButton) findViewById(R.id.qita);
		printButton = (Button) findViewById(R.id.print);
		totalPayText = (TextView) findViewById(R.id.totalpay);
		discountEdit = (EditText) findViewById(R.id.changeet);
		truePayText = (TextView) findViewById(R.id.truepay);
		cashEdit = (EditText) findViewById(R.id.xianjintv);
		unionPayEdit = (EditText) findViewById(R.id.yinliantv);
		memberEdit = (EditText) findViewById(R.id.huiyuantv);
		alipayEdit = (EditText) findViewById(R.id.zhifubaopay);
		readyPayText = (TextView) findViewById(R.id.readypay);
		needPayText = (TextView) findViewById(R.id.needpay);
		weixinPayText = (TextView) findViewById(R.id.weixinpay);
		changeText = (TextView) findViewById(R.id.zhaolingtv);
		discountLabel = (TextView) findViewById(R.id.changetv);

		cashCheck = (CheckBox) findViewById(R.id.xianjincb);
		unionPayCheck = (CheckBox) findViewById(R.id.yinliancb);
		memberCheck = (CheckBox) findViewById(R.id.huiyuancb);
		alipayCheck = (CheckBox) findViewById(R.id.zhifubaocb);

		cashLayout = (RelativeLayout) findViewById(R.id.xianjinlayout);
		unionPayLayout = (RelativeLayout) findViewById(R.id.yinlianlayout);
		memberLayout = (RelativeLayout) findViewById(R.id.huiyuanlayout);
		alipayLayout = (RelativeLayout) findViewById(R.id.zhifubaolayout);
		unitText = (TextView) findViewById(R.id.leixingtv);
	}

	/**
	 * 显示微信支付Dialog
	 */
	private void showWeixinPayDialog() {
		// The due amount is compared as trimmed text, so only exactly "0" blocks WeChat pay.
		if (needPayText.getText().toString().trim().equals("0")) {
			ToastUtil.makeLongText(this, "应收金额为0,不能使用微信支付");
		} else {
			if (NetworkUtil.isNetworkAvailable(this)) {
				weixinPayDialog = new Dialog(this, R.style.MyDialog);
				weixinPayDialog.setContentView(R.layout.dialog_weixinpay);
				RelativeLayout saomaPay = (RelativeLayout) weixinPayDialog.findViewById(R.id.saomapay);
				// The scan option and the generate-code option each get a listener that receives
				// this activity.
				RelativeLayout shengchengPay = (RelativeLayout) weixinPayDialog.findViewById(R.id.shengcheng);
				View createCodeView = weixinPayDialog.findViewById(R.id.shengcheng);
				saomaPay.setOnClickListener(new ScanPayClickListener(this));
				createCodeView.setOnClickListener(new CreateCodePayClickListener(this));
				weixinPayDialog.show();
			} else {
				ToastUtil.makeLongText(this, "请连接网络");
			}
		}
	}

	/** 获取餐厅信息 */
	private void loadResInfo() {
		// Empty strings are the fallback when the restaurant info was never stored.
		SharedPreferences preferences = getSharedPreferences("res_info", MODE_PRIVATE);
		resAddress = preferences.getString("res_address", "");
		resPhone = preferences.getString("res_tele", "");
	}

	/** 获取支付相关信息 */
	public void GetPayInfo() {
		// Both fields must hold plain integers or parseInt throws; the difference is the discount
		// sent with the pay record.
		int changeAmount = Integer.parseInt(totalPayText.getText().toString())
				- Integer.parseInt(truePayText.getText().toString());
		if (roundRadio.isChecked()) {
			// Discount-type codes sent to the server are 7 for round-down, 6 for reduction and 5
			// for percentage; payExtraInfo fills the finish-time argument.
			payResult = submitPayInfo(restId, orderId, "0", "7",
					changeAmount + "", payExtraInfo);
		} else if (reduceRadio.isChecked()) {
			payResult = submitPayInfo(restId, orderId, "0", "6",
					changeAmount + "", payExtraInfo);
		} else if (discountRadio.isChecked()) {
			payResult = submitPayInfo(restId, orderId, "0", "5",
					changeAmount + "", payExtraInfo);
		} else if (otherRadio.isChecked()) {

		}
	}

	/** 显示应收金额*/
	void showPayAmount(int originalAmount) {
		// Rounds down to the nearest ten for round-down mode: 123 shows total 123, puts 3 in the
		// discount box and shows 120 as due.
		String payStr = originalAmount + "";
		totalPayText.setText(payStr);
		if (payStr.length() > 1 && !payStr.substring(payStr.length() - 1).equals("0")) {
			String lastDigit = payStr.substring(payStr.length() - 1);
			discountEdit.setText(lastDigit);
			String payStr1 = payStr.substring(0, payStr.length() - 1);
			payStr = payStr1 + 0;
			truePayText.setText(payStr);
		} else {
			// Single digits and amounts ending in 0 need no rounding; the due amount then shows
			// the originalAmount field.
			truePayText.setText(this.originalAmount + "");
		}
	}

	/** 修改餐桌状态 */
	protected int updateTableStatus(String tableId) {
		// The final argument 0 is the new table status sent to the server; the returned flag is
		// also kept in payResult.
		ApiService service = ApiService.getService();
		try {
			String result = service.modTableStatus(restId, tableId, userId,
					0);
			Log.v("ret", result);
			if (result != null) {
				JSONObject obj = new JSONObject(result);
				JSONObject response = obj.getJSONObject("Response");
				payResult = response.getInt("result_flag");
				return payResult;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// -1 covers both a null response and any parse or request exception.
		return -1;
	}

	/** 修改订单状态 */
	protected int updateOrderState(String orderId, String orderType, String checkType) {
		ApiService service = ApiService.getService();
		try {
			String result = service.updateState(orderId, orderType, checkType);
			if (result != null) {
				JSONObject obj = new JSONObject(result);
				JSONObject response = obj.getJSONObject("Response");
				int status = response.getInt("result_flag");
				return status;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 更新菜品表
	 * 
	 * @return 操作结果值
	 */
	protected int modifyDishOrder(String dishOrderId, String orderType,
			String printType, String remark) {
		ApiService service = ApiService.getService();
		try {
			// Sends the activity's restId, orderId and tableNum along with the per-call values.
			String result = service.modDishOrder(dishOrderId, restId, orderId,
					tableNum + "", orderType, printType,
					remark);
			if (result != null) {
				JSONObject obj = new JSONObject(result);
				JSONObject response = obj.getJSONObject("Response");
				int addResult = response.getInt("result_flag");
				return addResult;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 将用户支付信息提交到服务器端 返回操作结果值
	 */
	protected int submitPayInfo(String resId, String orderId,
			String payStatus, String payType, String payAmount,
			String finishTime) {
		ApiService service = ApiService.getService();
		try {
			// Fixed arguments "3" and empty strings are always sent; only the resId, orderId,
			// type, status, amount, finishTime and userId vary.
			String result = service.addPayinfo(resId, orderId, "", "",
					payType, "3", payStatus, "", payAmount, finishTime, userId);
			// Logs the raw response before parsing, even when it is null.
			LogUtils.printContent(this, result);
			if (result != null) {
				JSONObject obj = new JSONObject(result);
				JSONObject response = obj.getJSONObject("Response");
				int flag = response.getInt("result_flag");
				return flag;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/** 获取整个订单中菜品 */
	protected void loadOrderDishes(String orderId) {
		ApiService service = ApiService.getService();
		try {
			String result = service.getDishesByOrderId(orderId);
			if (result != null) {
				JSONObject obj = new JSONObject(result);
				JSONObject response = obj.getJSONObject("Response");
				// Each entry's "dishes" text is put in front of what was gathered so far.
				JSONArray detlis = response.getJSONArray("can_dishesorder_list");// 字符串内容
				for (int i = 0; i < detlis.length(); i++) {
					JSONObject li = detlis.getJSONObject(i);// 循环菜品 字符串 商品信息
					// dishesText starts as null, so entries A then B give "B;A;null"; parseDishes
					// relies on that trailing "null". dishesText is never reset, so a second call
					// adds to the earlier text.
					dishesText = li.getString("dishes") + ";" + dishesText;
					Log.i("zsj", dishesText);
					// Only the id of the last entry survives the loop.
					dishesId = li.getString("id");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取订单信息
	 */
	protected void loadOrderInfo(String orderId) {
		ApiService service = ApiService.getService();
		try {
			String result = service.getOrderinfoByOrderId(orderId);
			if (result != null) {
				orderInfoList = (List<Order>) OrderDataParser.getReportList(result,
						"can_order_list", Order.class);
				// An empty list makes get(0) throw; the catch then leaves orderInfo as it was.
				orderInfo = orderInfoList.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 获取餐厅基本信息并计算菜品总价 */
	public void getBookList() {
		userPrefs = getSharedPreferences("user", MODE_PRIVATE);
		userName = userPrefs.getString("username", null);
		userId = userPrefs.getString("userid", null);
		// A result of 0 marks the account as this restaurant's member.
		int vipres = ServiceHelper.isRestVip(restId, userId);
		// 判断账号是否是本商户的会员
		restInfo = ServiceHelper.doGetRestById(restId);
		// The first element of restInfo must be an integer string. A failed lookup gives no
		// elements and leaves both fields as they were.
		if (restInfo.size() == 2) {
			restType = Integer.parseInt(restInfo.get(0));
			restDetail = restInfo.get(1);
		}
		if (vipres == 0) {
			// isVip is only ever set to true here, never back to false.
			isVip = true;
		}
		// Two accepted shapes: "a;b,c" with the rates after the ';', or "b,c" with no ';'. The
		// split values stay local to this method.
		if (restDetail != null && restDetail.contains(";") && restDetail.length() > 4) {
			String[] restDetailStr = restDetail.split(";");
			String rateStr = restDetailStr[0];
			String[] rateMoneyStr = restDetailStr[1].split(",");
			String rateForWx = rateMoneyStr[0];
			String rateForCash = rateMoneyStr[1];
		} else if (restDetail != null && !restDetail.contains(";") && restDetail.contains(",")) {
			String[] rateMoneyStr = restDetail.split(",");
			String rateForWx = rateMoneyStr[0];
			String rateForCash = rateMoneyStr[1];
		}
		totalPrice = 0.0;
		// mergeDishes must run first or mergedDishes is null; e.g. 12.5×2 plus 8×1 gives 33.0.
		// With no dishes the total is 0 and sumPrice keeps its old value.
		for (int i = 0; i < mergedDishes.size(); i++) {
			totalPrice = totalPrice
					+ mergedDishes.get(i).getPrice()
					* (double) mergedDishes.get(i).getNum();
			sumPrice = totalPrice;
			System.out.println("=======" + totalPrice);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payorder_activity);
		weiPayPrefs = getSharedPreferences("wei_pay", MODE_PRIVATE);// 微信支付相关信息
		// Stored so listeners and worker classes can reach the activity.
		activity = this;
		// Views must be bound first because later steps and the loading thread write to them.
		initViews();
		readIntentExtras();
		loadResInfo();
		// 判断网络是否连接良好
		if (NetworkUtil.isNetworkAvailable(this)) {
			// Loading happens off the UI thread; without a network nothing is loaded and the
			// screen keeps its defaults.
			PayOrderLoadThread thread1 = new PayOrderLoadThread(
					PayOrderActivity.this);
			thread1.start();
		} else {
			ToastUtil.makeShortText(this, "请检查网络连接");
		}
		// Starts in round-down mode, where the discount box is computed, not typed.
		discountEdit.setEnabled(false);
		discountLabel.setText("抹零");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.pay_order, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** 支付模式 监听 */
	class PayClickListener implements View.OnClickListener {
		/**
		 * The print branch passes this reference into the long toast.
		 */
		final PayOrderActivity activity = PayOrderActivity.this;
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.xianjinlayout:
				// 点击时判断checkbox状态 true 则不可编辑
				if (cashCheck.isChecked()) {
					cashCheck.setChecked(false);
					cashEdit.setEnabled(false);
				} else if (!cashCheck.isChecked()) {
					cashCheck.setChecked(true);
					cashEdit.setEnabled(true);
				}

				break;
			case R.id.yinlianlayout:
				if (unionPayCheck.isChecked()) {
					unionPayCheck.setChecked(false);
					unionPayEdit.setEnabled(false);
				} else if (!unionPayCheck.isChecked()) {
					unionPayCheck.setChecked(true);
					unionPayEdit.setEnabled(true);
				}
				break;
			case R.id.weixinpay:
				showWeixinPayDialog();
				break;
			case R.id.huiyuanlayout:
				if (memberCheck.isChecked()) {
					memberCheck.setChecked(false);
					memberEdit.setEnabled(false);
				} else if (!memberCheck.isChecked()) {
					memberCheck.setChecked(true);
					memberEdit.setEnabled(true);
				}
				break;
			case R.id.zhifubaolayout:
				if (alipayCheck.isChecked()) {
					alipayCheck.setChecked(false);
					alipayEdit.setEnabled(false);
				} else if (!alipayCheck.isChecked()) {
					alipayCheck.setChecked(true);
					alipayEdit.setEnabled(true);
				}
				break;
			case R.id.print:
				if (NetworkUtil.isNetworkAvailable(PayOrderActivity.this)) {
					// Settling is refused while any amount is still due, with no table chosen, or
					// with no dishes.
					if (Integer.parseInt(needPayText.getText().toString()) > 0) {
						ToastUtil.makeLongText(activity, "请完成收款");
					} else if (tableNum == 0) {
						ToastUtil.makeShortText(PayOrderActivity.this,
								"请选择用餐桌台");
					} else if (selectedDishes.size() == 0) {
						ToastUtil.makeShortText(PayOrderActivity.this,
								"没有用餐信息，请点菜");
					} else {
						// The progress dialog opens before the thread starts, so the thread's side
						// is expected to close it.
						ServiceDialogHelper.openDialog(PayOrderActivity.this,
								"正在结账，请稍后...");
						new OrderSettleThread(this).start();
					}
				} else {
					ToastUtil.makeShortText(PayOrderActivity.this, "请检查网络连接");
				}
				break;
			default:
				break;

			}
			// Every click, including ignored ids, refreshes the payment totals.
			recalculate();

		}

	}

	class PayMethodCheckListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			Log.i("MycheckedListener", "MycheckedListener");
			// Totals are recomputed before the field is enabled or disabled; recalculate reads
			// only check state and text, so the order has no effect on the sums.
			recalculate();
			if (isChecked) {
				if (buttonView.getId() == R.id.xianjincb) {
					cashEdit.setEnabled(true);
				} else if (buttonView.getId() == R.id.yinliancb) {
					unionPayEdit.setEnabled(true);
				} else if (buttonView.getId() == R.id.huiyuancb) {
					memberEdit.setEnabled(true);
				} else if (buttonView.getId() == R.id.zhifubaocb) {
					alipayEdit.setEnabled(true);
				}

			} else if (!isChecked) {
				if (buttonView.getId() == R.id.xianjincb) {
					cashEdit.setEnabled(false);
				} else if (buttonView.getId() == R.id.yinliancb) {
					unionPayEdit.setEnabled(false);
				} else if (buttonView.getId() == R.id.huiyuancb) {
					memberEdit.setEnabled(false);
				} else if (buttonView.getId() == R.id.zhifubaocb) {
					alipayEdit.setEnabled(false);
				}
			}
		}
	}

	/** 计算各种支付的总金额 */
	final void recalculate() {
		// Adds up every checked tender with non-empty text; unchecked tenders are skipped even
		// when they hold a number. Non-numeric text makes parseInt throw.
		int readyPay = 0;
		if (cashCheck.isChecked()) {
			if (!cashEdit.getText().toString().equals("")) {
				int bancash = Integer.parseInt(cashEdit.getText().toString());
				readyPay += bancash;
			}
		}
		if (unionPayCheck.isChecked()) {
			if (!unionPayEdit.getText().toString().equals("")) {
				int ban = Integer.parseInt(unionPayEdit.getText().toString());
				readyPay += ban;
			}
		}
		if (memberCheck.isChecked()) {
			if (!memberEdit.getText().toString().equals("")) {
				int ban = Integer.parseInt(memberEdit.getText().toString());
				readyPay += ban;
			}
		}
		if (alipayCheck.isChecked()) {
			if (!alipayEdit.getText().toString().equals("")) {
				int ban = Integer.parseInt(alipayEdit.getText().toString());
				readyPay += ban;
			}
		}

		readyPayText.setText(readyPay + "");
		int truePay = Integer.parseInt(truePayText.getText().toString());
		// E.g. cash 100 plus UnionPay 50 against 120 due: ready 150, need 0, change 30. With 80
		// entered: need 40, change 0.
		if (readyPay >= truePay) {// 已付金额 超过 应收金额
			needPayText.setText("0");
			changeText.setText((readyPay - truePay) + "");
		} else {
			needPayText.setText(truePay - readyPay + "");
			changeText.setText("0");
		}
	}

	/** 支付详情 监听 */
	class PayAmountWatcher implements TextWatcher {

		/**
		 * The no-argument watcher keeps this blank view, so none of the mode labels match and
		 * afterTextChanged takes its last branch.
		 */
		private TextView modeView = new TextView(PayOrderActivity.this);

		public PayAmountWatcher() {
		}

		public PayAmountWatcher(TextView mode) {
			modeView = mode;
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable arg0) {
			// 判断是减免 折扣 抹零 为应收金额计算赋值
			if (modeView.getText().toString().equals("减免")) {
				String discount = discountEdit.getText().toString();
				if (!discount.equals("")) {
					int amount = Integer.parseInt(discount);
					// Reduction subtracts from originalAmount and clamps at 0; e.g. 123 - 30 = 93,
					// while 150 off gives 0.
					int result = originalAmount - amount;
					if (result > 0) {
						truePayText.setText(result + "");
					} else if (result <= 0) {
						truePayText.setText("0");
					}
					recalculate();
				} else if (discount.equals("")) {
					truePayText.setText(originalAmount + "");
					recalculate();
				}
			} else if (modeView.getText().toString().equals("折扣")) {
				/** 折扣 */
				String discount = discountEdit.getText().toString();
				double payAmount = originalAmount;
				if (!discount.equals("")) {
					double number = Integer.parseInt(discount);
					// One digit is read as tenths and two digits as hundredths, rounded up: "9" on
					// 123 gives ceil(110.7) = 111, "95" gives ceil(116.85) = 117. Three or more
					// digits leave the due amount unchanged.
					if (discount.length() == 1) {
						// 进一法
						payAmount = Math.ceil(payAmount * (number / 10));
						truePayText.setText(((int) payAmount) + "");
					} else if (discount.length() == 2) {
						// 进一法
						payAmount = Math.ceil(payAmount * (number / 100));
						truePayText.setText(((int) payAmount) + "");
					}
				} else if (discount.equals("")) {
					ToastUtil.makeShortText(PayOrderActivity.this, "请输入折扣数值");
				} else {
					ToastUtil.makeShortText(PayOrderActivity.this, "请输入正确的折扣数值");
				}
				recalculate();
			} else if (modeView.getText().toString().equals("其他")) {
				/** 其他 */
				ToastUtil.makeShortText(PayOrderActivity.this, "其他");
			} else {
				// Payment edits reach this branch and recalculate only while the discount box
				// holds text.
				if (!discountEdit.getText().toString().equals("")) {
					recalculate();
				}
			}

			// Keeps the cursor at the end after code changes the text.
			discountEdit.setSelection(discountEdit.getText().toString()
					.length());
		}
	}

	class DiscountModeListener implements
			android.widget.RadioGroup.OnCheckedChangeListener {

		/** 优惠类型 监听器 */
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.moling:
				/** 抹零 */
				discountEdit.setEnabled(false);
				discountLabel.setText("抹零");
				unitText.setText("元");
				addTextWatchers();
				showPayAmount(originalAmount);
				recalculate();
				break;

			case R.id.jianmian:
				/** 减免 */
				discountEdit.setEnabled(true);
				discountLabel.setText("减免");
				// Cleared and reset to the full amount before this call adds its own watcher.
				discountEdit.setText("");
				truePayText.setText(originalAmount + "");
				unitText.setText("元");
				addTextWatchers();
				discountEdit.addTextChangedListener(new PayAmountWatcher(
						discountLabel));
				break;
			case R.id.zhekou:
				/** 折扣 */
				discountEdit.setEnabled(true);
				discountLabel.setText("折扣");
				unitText.setText("折");
				// The default 95 matches the due amount set next: ceil(123 × 0.95) = 117.
				discountEdit.setText("95");
				discountEdit.setSelection(discountEdit.getText().toString()
						.length());
				int n = (int) Math.ceil(originalAmount * 0.95);
				truePayText.setText(n + "");
				addTextWatchers();
				discountEdit.addTextChangedListener(new PayAmountWatcher(
						discountLabel));
				break;
			case R.id.qita:
				/** 其他 */
				discountEdit.setText("");
				discountEdit.setEnabled(false);
				truePayText.setText(totalPayText.getText().toString());
				unitText.setText("元");
				ToastUtil.makeShortText(PayOrderActivity.this, "其他");
				break;
			default:
				break;
			}
		}
	}

	/** 增加text监听 */
	final void addTextWatchers() {
		// Each call adds four more text watchers next to any added before, while the check-box
		// listeners below replace the previous ones.
		cashEdit.addTextChangedListener(new PayAmountWatcher());
		memberEdit.addTextChangedListener(new PayAmountWatcher());
		unionPayEdit.addTextChangedListener(new PayAmountWatcher());
		alipayEdit.addTextChangedListener(new PayAmountWatcher());

		cashCheck.setOnCheckedChangeListener(new PayMethodCheckListener());
		unionPayCheck.setOnCheckedChangeListener(new PayMethodCheckListener());
		memberCheck.setOnCheckedChangeListener(new PayMethodCheckListener());
		alipayCheck.setOnCheckedChangeListener(new PayMethodCheckListener());
	}

}
