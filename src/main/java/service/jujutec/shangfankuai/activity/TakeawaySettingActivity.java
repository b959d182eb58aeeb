/*
 * Runs a store's takeaway settings screen: binding state, open or paused status, business hours,
 * dish and category sync dialogs, and a box fee. Views, the preferences file, the executor and the
 * business values are static fields, so static code such as the broadcast receiver, handleResponse
 * and the UI refresh methods can use them without an Activity instance. onCreate must run first
 * because it assigns context, prefs and executor, and onResume then shows a progress dialog and
 * queues a load task. handleResponse hands the first result row to the handler, while refreshUI
 * and updateUI push cached or fetched values into the views.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.base.AppConfig;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.helper.ProgressDialogUtil;
import service.jujutec.shangfankuai.view.DishMappingDialog;
import service.jujutec.shangfankuai.view.DishSyncDialog;
import service.jujutec.shangfankuai.view.TimePicker;

public class TakeawaySettingActivity extends Activity implements View.OnClickListener,
		TimePicker.TimePickerDialogInterface {

	private static Button bindButton;// 绑定或解绑按钮
	private Button modifyOpenTimeButton;// 修改营业时间按钮
	private ImageView closeIcon;
	TextView storeIdView;// 门店ID
	static ImageView openCloseImage;// 营业或暂停营业
	static TextView startTimeView;// 营业开始时间
	static TextView endTimeView;// 结束营业时间
	private Button downloadDishTypeButton;// 下载美团已开通菜品类别内容
	private Button pushLocalTypeDishButton;
	private Button yingsheDishButton;// 映射美团外卖菜品
	private Button downloadDishButton;
	private Button pushLocalDishButton;
	private Button updateDishTypeButton;// 更新菜品分类

	private static EditText boxMoneyInput;// 餐盒费输入框
	private Button saveBoxMoneyButton;// 保存餐盒费设置

	static Context context;
	private static Executor executor;

	private TimePicker timePicker;
	private boolean isStartTime;// 判断是否选择营业时间开始
	private int startHour;
	private int endHour;

	static SharedPreferences prefs;
	static volatile int syncState;

	private static int boxMoney;

	static boolean isOpen;
	/**
	 * Read once when the class is initialized, so a later change to application.storeId is not
	 * seen here.
	 */
	static String storeId = application.storeId;// 门店ID
	static String token;
	static String openType;
	static String openTime;
	static String stopTime;

	/**
	 * Static, so handleResponse can post to it without an Activity instance.
	 */
	static Handler handler = new ResInfoHandler();

	/**
	 * Any broadcast reloads the business info; this needs an Activity instance to have been
	 * created first, since getDataFromNet uses the static context and executor.
	 */
	public static class TakeAwayBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			getDataFromNet();

		}
	}

	/**
	 * Sizes the dialog relative to the screen before showing it; on a 1080x1920 screen it becomes
	 * 972 wide and 1344 high.
	 */
	private void showFullSizeDialog(Dialog dialog) {
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		getWindowManager();
		DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前参数值
		p.height = (int) (d.heightPixels * 0.7); // 高度70%
		p.width = (int) (d.widthPixels * 0.9); // 宽度90%
		dialogWindow.setAttributes(p);
		dialog.show();
	}

	/**
	 * 设置营业或暂停营业
	 * 
	 * @param state 是否营业
	 */
	private void setBusinessOpen(final boolean state) {
		ProgressDialogUtil.showProgressDialog(context, "正在修改营业状态，请稍后...");
		new Thread(new OpenStateThreadTask(this, state)).start();
		executor.execute(new OpenStateTask(this, state));
	}

	/**
	 * 修改营业时间
	 * 
	 * @param time 营业时间段
	 */
	private void updateBusinessTime(final String time) {

		ProgressDialogUtil.showProgressDialog(context, "正在修改营业时间，请稍后...");

		new Thread(new OpenTimeThreadTask(this, time)).start();
		executor.execute(new OpenTimeTask(this, time));
	}

	/**
	 * 解析营业信息,交给handler更新界面
	 * 
	 */
	static void handleResponse(String str) throws JSONException {
		// Expects {"Response":{"can_resinfo_list":[...]}}; a missing key throws JSONException to
		// the caller.
		JSONObject jsonObject = new JSONObject(str);
		JSONObject object = jsonObject.getJSONObject("Response");
		JSONArray jsonArray = object.getJSONArray("can_resinfo_list");

		// An empty list leaves the views as they are and only closes the loading dialog.
		if (jsonArray.length() == 0) {
			ProgressDialogUtil.closeProgressDialog();
		} else {
			// Only the first row is used, and it goes to the handler under what 4337 instead of
			// touching views here.
			JSONObject jsonobject = jsonArray.getJSONObject(0);

			Message msg = handler.obtainMessage();
			msg.what = 4337;
			msg.obj = jsonobject;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Callable from static code such as the receiver, but it depends on initViews and initExecutor
	 * having run.
	 */
	public static void getDataFromNet() {
		// 获取营业信息
		ProgressDialogUtil.showProgressDialog(context, "正在加载,请稍后...");
		fetchDataAsync();
		return;
	}

	private static void fetchDataAsync() {
		executor.execute(new ResInfoLoadTask());
	}

	/**
	 * Fills the views from the "resinfo" preferences only; the in-memory token serves as the
	 * default when no "mtoken" is saved.
	 */
	public static void refreshUI() {

		String mtoken = prefs.getString("mtoken", token);
		String storeTime = prefs.getString("openTime", "");
		String endTime = prefs.getString("stopTime", "");
		String openType = prefs.getString("mOpen_type", "0");
		boxMoney = prefs.getInt("boxMoney", 0);
		// A non-empty token means the store is bound, so times, box fee and status are shown;
		// otherwise only the button text changes.
		if (!TextUtils.isEmpty(mtoken)) {
			startTimeView.setText(TextUtils.isEmpty(storeTime) ? "00:00"
					: storeTime);// 营业开始时间
			endTimeView.setText(TextUtils.isEmpty(endTime) ? "00:00" : endTime);// 营业结束时间
			bindButton.setText("解绑");
			boxMoneyInput.setText(String.valueOf(boxMoney));

			// Only the string "1" counts as open; a missing value defaults to "0", which shows the
			// paused icon.
			if ("1".equals(openType)) {
				isOpen = true;
			} else {
				isOpen = false;
			}
			openCloseImage
					.setImageResource(isOpen ? R.drawable.orderdetail_17
							: R.drawable.orderdetail_25);

		} else {
			bindButton.setText("绑定");
		}
	}

	/**
	 * 更新UI
	 * 
	 */
	public static void updateUI() {

		// 此方法应该存储token到手机

		if (!TextUtils.isEmpty(token)) {// 判断门店是否已绑定
			// Unlike refreshUI, this uses the in-memory token and business values and saves them,
			// so the next refreshUI shows the same state.
			bindButton.setText("解绑");// 更改绑定按钮为解绑

			/**
			 * 保存token 和 营业信息 状态到手机
			 */
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("mtoken", token);
			editor.putString("openTime", openTime);
			editor.putString("stopTime", stopTime);
			editor.putString("mOpen_type", openType);
			// commit writes synchronously, so the values are on disk before the views change.
			editor.commit();

			if ("1".equals(openType)) {
				isOpen = true;
			} else {
				isOpen = false;
			}
		} else {
			// Without a token the store is always shown as paused, whatever openType holds.
			isOpen = false;
			bindButton.setText("绑定");// 更改按钮为绑定
		}

		startTimeView.setText(TextUtils.isEmpty(openTime) ? "00:00" : openTime);// 营业开始时间
		endTimeView.setText(TextUtils.isEmpty(stopTime) ? "00:00" : stopTime);// 营业结束时间

		openCloseImage.setImageResource(isOpen ? R.drawable.orderdetail_17
				: R.drawable.orderdetail_25);
	}

	/**
	 * 初始化控件
	 */
	protected void initViews() {

		bindButton = (Button) findViewById(R.id.bind_restaurant);// 绑定或解绑按钮
		modifyOpenTimeButton = (Button) findViewById(R.id.modify_opentime);// 修改营业时间按钮
		storeIdView = (TextView) findViewById(R.id.store_id);// 门店ID
		openCloseImage = (ImageView) findViewById(R.id.open_close_restaurant);// 营业或暂停营业
		startTimeView = (TextView) findViewById(R.id.start_time);// 营业开始时间
		endTimeView = (TextView) findViewById(R.id.end_time);// 结束营业时间
		closeIcon = (ImageView) findViewById(R.id.close_icon);// 关闭当前界面
		downloadDishTypeButton = (Button) findViewById(R.id.downLoad_meituan_dish_type_btn);// 获取美团菜品类别
		updateDishTypeButton = (Button) findViewById(R.id.update_meituan_dish_type_btn);// 更新菜品分类
		pushLocalTypeDishButton = (Button) findViewById(R.id.push_local_type_dish_btn);// 上传本地菜品类别内容
		yingsheDishButton = (Button) findViewById(R.id.yingshe_dish_btn);// 映射美团外卖菜品按钮
		downloadDishButton = (Button) findViewById(R.id.downLoad_meituan_dish_btn);// 从美团下载菜品
		pushLocalDishButton = (Button) findViewById(R.id.push_local_dish_btn);// 上传本地菜品
		boxMoneyInput = (EditText) findViewById(R.id.box_money_input_et);// 点击弹出键盘
		saveBoxMoneyButton = (Button) findViewById(R.id.save_box_money_setting_bt);// 保存餐盒费

		downloadDishTypeButton.setOnClickListener(this);
		pushLocalTypeDishButton.setOnClickListener(this);
		yingsheDishButton.setOnClickListener(this);

		downloadDishButton.setOnClickListener(this);
		pushLocalDishButton.setOnClickListener(this);
		updateDishTypeButton.setOnClickListener(this);

		boxMoneyInput.setOnClickListener(this);
		closeIcon.setOnClickListener(this);
		saveBoxMoneyButton.setOnClickListener(this);

		// The bind button gets its own listener, so onClick has no case for it.
		bindButton.setOnClickListener(new BindClickListener(this));

		openCloseImage.setOnClickListener(this);
		modifyOpenTimeButton.setOnClickListener(this);
		startTimeView.setOnClickListener(this);
		endTimeView.setOnClickListener(this);

		storeIdView.setText(storeId);
		context = TakeawaySettingActivity.this;

		// prefs must be set before refreshUI, which reads it.
		prefs = this.getSharedPreferences("resinfo", Context.MODE_PRIVATE);

		refreshUI();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_takeout_setting);
		initViews();
		// Runs after initViews, so the executor must not be needed during view setup.
		initExecutor();

	}

	protected void initExecutor() {
		executor = Executors.newCachedThreadPool();
	}

	@Override
	public void onClick(View view) {

		// Every click, including close, is ignored until the store id (application.storeId, kept
		// here as storeId) is non-empty.
		if (TextUtils.isEmpty(storeId)) {
			ToastUtil.makeShortText(context, "您还没有绑定门店ID!");
			return;
		}

		switch (view.getId()) {

		case R.id.start_time:// 选择营业开始时间
			// Tells positiveListener which of the two time views to fill.
			isStartTime = true;
			timePicker = new TimePicker(context);
			timePicker.setTimePickerDialogInterfaceListener(this);
			timePicker.showTimePickerDialog();

			break;

		case R.id.end_time:
			isStartTime = false;
			timePicker = new TimePicker(context);
			timePicker.setTimePickerDialogInterfaceListener(this);
			timePicker.showTimePickerDialog();

			break;

		case R.id.close_icon:

			finish();
			break;

		case R.id.open_close_restaurant:

			// Flips the state and updates the icon at once, before the request to change it is
			// sent.
			isOpen = !isOpen ? true : false;
			openCloseImage
					.setImageResource(isOpen ? R.drawable.orderdetail_17
							: R.drawable.orderdetail_25);
			setBusinessOpen(isOpen);
			break;

		case R.id.modify_opentime:

			String startText = startTimeView.getText().toString();

			String endText = endTimeView.getText().toString();

			// Both texts hold "HH:mm", from the "00:00" default or positiveListener, so the hour
			// is the part before the colon.
			startHour = Integer.parseInt(startText.substring(0, startText.indexOf(":")));
			endHour = Integer.parseInt(endText.substring(0, endText.indexOf(":")));

			// 结束时间不晚于开始时间时,按跨天的两段时间提交
			if (endHour < startHour || (endHour == startHour
					&& endText.substring(endText.indexOf(":")).compareTo(startText.substring(startText.indexOf(":"))) <= 0)) {
				// An end not later than the start is split across midnight: start 22:00 and end
				// 06:00 becomes "00:00-06:00,22:00-23:59". Equal hours compare the ":mm" parts as
				// strings, so 09:30 to 09:30 is also split.
				updateBusinessTime("00:00" + "-" + endText + "," + startText + "-"
						+ "23:59");
			} else {
				// A normal same-day range, such as 09:00 to 18:00, is sent as "09:00-18:00".
				updateBusinessTime(startText + "-" + endText);
			}
			break;

		case R.id.push_local_dish_btn:

			// The sync buttons all open DishSyncDialog and differ only in the integer passed: 4341
			// here, 4342, 4343, 4340 and 4344 below.
			showFullSizeDialog(new DishSyncDialog(context, 4341, storeId));

			break;

		case R.id.downLoad_meituan_dish_btn:

			showFullSizeDialog(new DishSyncDialog(context, 4342, storeId));

			break;
		case R.id.yingshe_dish_btn:// 映射美团外卖食品
			showFullSizeDialog(new DishMappingDialog(context, storeId));
			break;

		case R.id.push_local_type_dish_btn:// 上传本地菜品分类信息

			showFullSizeDialog(new DishSyncDialog(context, 4343, storeId));

			break;

		case R.id.downLoad_meituan_dish_type_btn:

			showFullSizeDialog(new DishSyncDialog(context, 4340,
					storeId));

			break;

		case R.id.update_meituan_dish_type_btn:// 更新菜品分类按钮

			showFullSizeDialog(new DishSyncDialog(context, 4344, storeId));

			break;

		case R.id.box_money_input_et:

			// The input only becomes focusable once it is clicked.
			boxMoneyInput.setFocusable(true);
			boxMoneyInput.setFocusableInTouchMode(true);

			break;
		case R.id.save_box_money_setting_bt:// 保存餐盒费设置

			// An empty field only shows a warning and nothing is saved.
			if (TextUtils.isEmpty(boxMoneyInput.getText().toString())) {
				ToastUtil.makeShortText(context, "您输入的餐盒费为空!");
			} else {
				SharedPreferences.Editor editor = prefs.edit();
				// Stored as an int under "boxMoney", which refreshUI reads back with a default of
				// 0.
				editor.putInt("boxMoney",
						Integer.parseInt(boxMoneyInput.getText().toString()));
				editor.commit();

				ToastUtil.makeShortText(context, "餐盒费设置成功!");
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void negativeListener() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 获取营业信息
		ProgressDialogUtil.showProgressDialog(context, "正在加载,请稍后...");
		// Also runs right after onCreate, so every time the screen is shown the business info is
		// reloaded from the network.
		fetchDataAsync();
	}

	@Override
	public void positiveListener() {
		// Pads hour and minute to two digits, so 7 and 5 give "07:05", which keeps the substring
		// parsing and ":mm" comparison in onClick correct.
		int hour = timePicker.getHour();
		int minute = timePicker.getMinute();

		String hourText;
		if (hour < 10) {
			hourText = "0" + hour;
		} else {
			hourText = hour + "";
		}

		String minuteText;
		if (minute < 10) {
			minuteText = "0" + minute;
		} else {
			minuteText = minute + "";
		}

		// The choice made in onClick decides which time view gets the picked value; nothing is
		// sent until the modify button is pressed.
		if (isStartTime) {
			startTimeView.setText(hourText + ":" + minuteText);

		} else {
			endTimeView.setText(hourText + ":" + minuteText);

		}

	}
}
