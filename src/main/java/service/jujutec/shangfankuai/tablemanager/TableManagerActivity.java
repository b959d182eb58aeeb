/*
 * Runs the table management screen. onCreate reads the user's ids from the "user" preferences,
 * looks up a restaurant id over the network when none is stored, and then builds a ViewPager of
 * table pages that does not swipe. The "title" intent extra sets the heading and decides whether
 * the top-right button opens the create-table dialog or goes to HomeActivity. That dialog's
 * buttons, its dismissal and the mode radio group are handled by separate listener classes that
 * are given this activity. The type popup reports the chosen position back through onItemClick
 * into selectHouse.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.base.AppConfig;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.database.LocalCacheDbHelper;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.zxing.view.DropDownPopup;
import service.jujutec.shangfankuai.zxing.view.NoScrollViewPager;
import service.jujutec.shangfankuai.zxing.view.PopupItems;

@SuppressLint("HandlerLeak")
public class TableManagerActivity extends FragmentActivity implements View.OnClickListener, PopupItems.ItemClickListener {

	private TextView newTableButton;

	private InputMethodManager inputMethodManager;
	NoScrollViewPager viewPager;
	private RadioGroup modeGroup;
	RadioButton assignRadio;
	RadioButton reserveRadio;
	RadioButton cleanRadio;
	RadioButton checkoutRadio;

	private ViewGroup leftLayout;
	private TextView titleView;

	Dialog dialog;
	TextView houseView;
	private SharedPreferences userPrefs;
	private DropDownPopup spinnerPopup;

	List<ResultFlag> rooms = new ArrayList<ResultFlag>();
	String tableType;
	private SharedPreferences rememberPrefs;
	String tableNumber;
	String peopleNumber;
	
	String tableHouse;
	ImageView moreHouseIcon;
	String userId;
	String restId;
	/**
	 * Holds result_flag from queryRestInfo; it is only set when onCreate had to look up the
	 * restaurant id.
	 */
	private int restFlag;
	private String username;

	LocalCacheDbHelper dbHelper;
	/**
	 * Read from the "firstlog" preference; when true, onCreate prepares the type popup and opens
	 * the create dialog at once.
	 */
	boolean firstLogin;
	/**
	 * Entries for spinnerPopup, refilled from the table_type string array each time the create
	 * dialog is prepared; selectHouse indexes into this list.
	 */
	private List<String> tableTypes = new ArrayList<String>();

	/**
	 * Created during field initialisation, before onCreate runs, and given this activity.
	 */
	Handler handler = new TableManagerHandler(this);
	 String tableStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbHelper = new LocalCacheDbHelper(this);
		setContentView(R.layout.activity_table);
		AppManager.getAppManager().addActivity(this);

		userPrefs = this.getSharedPreferences("user", MODE_PRIVATE);
		username = userPrefs.getString("username", null);
		userId = userPrefs.getString("userid", null);
		restId = userPrefs.getString("rest_id", null);
		firstLogin = userPrefs.getBoolean("firstlog", false);
		rememberPrefs = getSharedPreferences("remeberPass", MODE_PRIVATE);

		// With no stored restaurant id, the restaurant list is fetched on a worker thread that this
		// thread waits for, and the first id is saved, e.g. "12,34" gives "12". An empty or failed
		// result leaves restId empty and writes nothing.
		if (TextUtils.isEmpty(restId)) {
			// A one-element array lets the anonymous thread hand its Message back. It starts as an
			// empty Message, so arg1 is 0 and obj is null if the thread never assigns it.
			final Message[] reply = { new Message() };
			Thread query = new Thread() {
				public void run() {
					reply[0] = queryRestInfo(userId);
				}
			};
			query.start();
			try {
				// join blocks onCreate until the lookup returns, so restId is settled before
				// initViews runs.
				query.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Message queryRestInfo = reply[0];
			restFlag = queryRestInfo.arg1;
			SharedPreferences.Editor userEditor = userPrefs.edit();
			String restlist = (String) queryRestInfo.obj;
			if (!TextUtils.isEmpty(restlist)) {
				String[] restids = restlist.split(",");
				restId = restids[0];
				userEditor.putString("rest_id", restId);
				userEditor.commit();
			}
		}

		initViews();

 
		// Prepares the type list and popup the same way the new-table button does, then opens the
		// dialog straight away.
		if (firstLogin) {
			String[] temp = getResources().getStringArray(R.array.table_type);
			tableTypes.clear();
			for (int i = 0; i < temp.length; i++) {
				tableTypes.add(temp[i]);
			}
			spinnerPopup = new DropDownPopup(this);
			spinnerPopup.refreshData(tableTypes, 0);
			spinnerPopup.setItemListener(this);
			if (dialog == null) {
				showTableDialog();
			}
		}
		// 默认隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/***
	 * view 初始化
	 */
	private void initViews() {

		// The title extra must be present, because the equals calls below dereference it.
		String title = getIntent().getStringExtra("title");
		modeGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		assignRadio = (RadioButton) findViewById(R.id.radio1);
		reserveRadio = (RadioButton) findViewById(R.id.radio2);
		cleanRadio = (RadioButton) findViewById(R.id.radio3);
		checkoutRadio = (RadioButton) findViewById(R.id.radio4);

		leftLayout = (ViewGroup) findViewById(R.id.layout_left);
		newTableButton = (TextView) findViewById(R.id.new_table);
		titleView = (TextView) findViewById(R.id.table_title);

		viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);

		newTableButton.setOnClickListener(this);
		leftLayout.setOnClickListener(this);
		// Swiping is off, so pages change only through the radio group. The offscreen limit keeps
		// up to three pages on each side of the current one alive.
		viewPager.setNoScroll(true);
		viewPager.setOffscreenPageLimit(3);

		// application.tableMode must be non-null here. Every branch sets the same adapter, page 0
		// and first radio button.
		if(application.tableMode.equals("分配桌台")){
			Pageradapter adapter = new Pageradapter(getSupportFragmentManager());
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(0);
		 assignRadio.setChecked(true);
		}else if(application.tableMode.equals("桌台分配")){
			Pageradapter adapter = new Pageradapter(getSupportFragmentManager());
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(0);
			 assignRadio.setChecked(true);
		}else{
			Pageradapter adapter = new Pageradapter(getSupportFragmentManager());
			viewPager.setAdapter(adapter);
			// 设置首页为列表页
			viewPager.setCurrentItem(0);
			assignRadio.setChecked(true);
		}
		
		// 根据不同的title设置标题栏
		if (title.equals("桌台管理")) {
			titleView.setText("桌台管理");
		} else if (title.equals("选择桌台")) {
			// 隐藏右上角按钮
			titleView.setText("选择桌台");
			newTableButton.setVisibility(View.GONE);
		} else if (title.equals("结账")) {
			titleView.setText("结 账");
			newTableButton.setVisibility(View.GONE);
		} else if(title.equals("调桌")) {
			titleView.setText("调桌");
			newTableButton.setVisibility(View.VISIBLE);
			newTableButton.setText("首页");
		}else if(title.equals("催菜、退菜")){
			titleView.setText("催菜、退菜");
			newTableButton.setVisibility(View.VISIBLE);
			newTableButton.setText("首页");
		}else if(title.equals("开台")){
			titleView.setText("填写开台信息");
			newTableButton.setVisibility(View.VISIBLE);
			newTableButton.setText("首页");
		}
		// 桌台模式RadioButton被选中的监听
		modeGroup.setOnCheckedChangeListener(new TableTabListener(this));
	}

	/**
	 * @param index
	 *            选择区域
	 */
	private void selectHouse(int index) {
		// Called from onItemClick with the popup position. It shows the chosen type in the
		// dialog's area field and resets the arrow icon, so showTableDialog must already have
		// bound houseView and moreHouseIcon.
		if (index >= 0 && index <= tableTypes.size()) {
			String type = tableTypes.get(index);
			houseView.setText(type);
			moreHouseIcon.setBackgroundResource(R.drawable.cf_dr_do);
		}
	}

	/**
	 * 弹出新建桌台的dialog
	 */
	private void showTableDialog() {

		// Stored in the field, which both opening paths check for null before calling this method.
		dialog = new Dialog(this);
		dialog.setOnDismissListener(new TableManagerDialogDismissListener(this));
		dialog.show();

		dialog.setCanceledOnTouchOutside(true);
		Window win = dialog.getWindow();
		// 设置透明
		win.setBackgroundDrawable(new ColorDrawable(0));
		// The layout is set on the window after show(); every findViewById below reads from this
		// layout, so it must come first.
		win.setContentView(R.layout.newtable_dialog_item);

		WindowManager.LayoutParams lp = win.getAttributes();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// 设置宽度及透明度
		int screenW = dm.widthPixels;
		int screenH = dm.heightPixels;
		// The dialog width is 80% of the screen, e.g. a 1080-pixel-wide display gives 864.
		lp.width = (int) (screenW * 0.8); // 窗口宽度
		lp.alpha = 1.0f;
		win.setAttributes(lp);

		// The ids and variable names do not line up: table_number feeds peopleNumberEdit, and
		// table_peoplenumber feeds personEdit, which the plus and minus buttons change.
		EditText numEdit = (EditText) win.findViewById(R.id.table_name);
		EditText peopleNumberEdit = (EditText) win.findViewById(R.id.table_number);
		EditText personEdit = (EditText) win.findViewById(R.id.table_peoplenumber);
		// Kept in fields rather than locals, because selectHouse and showSpinWindow use them after
		// this method returns.
		moreHouseIcon = (ImageView) win.findViewById(R.id.morehouse);
		houseView = (TextView) win.findViewById(R.id.table_house);
		TextView statusText = (TextView) win.findViewById(R.id.order_num_cancel_finish);
		TextView status = (TextView) win.findViewById(R.id.table_status);
		ImageView statusMoreIcon = (ImageView) win.findViewById(R.id.morestatus);
		ImageView add = (ImageView) win.findViewById(R.id.add);
		ImageView reduce = (ImageView) win.findViewById(R.id.reduce);

		// In this dialog only the area picker stays visible; the status label, its value and its
		// arrow are hidden.
		statusText.setVisibility(View.GONE);
		status.setVisibility(View.GONE);
		statusMoreIcon.setVisibility(View.GONE);

		// 确定、取消按钮
		TextView cancelButton = (TextView) win.findViewById(R.id.button_cancel);
		TextView ensureButton = (TextView) win.findViewById(R.id.button_sure);

		// 给增 减号加事件 增
		add.setOnClickListener(new IncrementClickListener(this, personEdit));

		// 减
		reduce.setOnClickListener(new DecrementClickListener(this, personEdit));

		// 点击区域
		moreHouseIcon.setOnClickListener(new ResetBackgroundClickListener(this));

		// 确定
		ensureButton.setOnClickListener(new SaveTableClickListener(this, numEdit, peopleNumberEdit, personEdit));

		// 点击取消这个弹出框
		cancelButton.setOnClickListener(new DismissDialogClickListener(this));
	}

	/**
	 * 弹出区域列表
	 */
	final void showSpinWindow() {
		Log.e("", "showSpinWindow");
		// The popup is as wide as houseView and opens anchored below it. spinnerPopup must already
		// exist; both paths that open the dialog build it first.
		spinnerPopup.setWidth(houseView.getWidth());
		spinnerPopup.setOutsideTouchable(false);
		spinnerPopup.showAsDropDown(houseView);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 新建
		case R.id.new_table:
			// Role 3 is refused before any other check, with a toast saying staff cannot create
			// tables.
			if (AppConfig.userRole == 3) {
				Toast.makeText(TableManagerActivity.this, "员工无法新建桌台", Toast.LENGTH_SHORT).show();
				return;
			} else if (newTableButton.getText().toString().equals("新建")) {

				if (!NetworkUtil.isNetworkAvailable(TableManagerActivity.this)) {
					ToastUtil.makeLongText(TableManagerActivity.this, "请先连接网络");
					return;
				}
	 

				// The type list is reloaded and a new popup is built on every press before the
				// dialog opens.
				String[] temp = getResources().getStringArray(R.array.table_type);
				tableTypes.clear();
				for (int i = 0; i < temp.length; i++) {
					tableTypes.add(temp[i]);
				}
				spinnerPopup = new DropDownPopup(this);
				spinnerPopup.refreshData(tableTypes, 0);
				spinnerPopup.setItemListener(this);
				// A dialog still held in the field is not opened again.
				if (dialog == null) {
					showTableDialog();
				}
			} else if (newTableButton.getText().toString().equals("首页")) {
				Intent intent = new Intent(TableManagerActivity.this, HomeActivity.class);
				startActivity(intent);
				TableManagerActivity.this.finish();
			}
			break;
		case R.id.layout_left:
			// 判断是否是从注册界面过来的
			if(rememberPrefs.getBoolean("isguide", false)){
				Intent intent = new Intent(TableManagerActivity.this, ReGisterSucActivity.class);
				startActivity(intent);
				finish();
			}else{
				// Hides the soft keyboard for this view's window before the activity finishes.
				inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
				finish();
			}
			break;
		default:
			break;
		}
	}

 

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Only the first back event (repeat count 0) is handled here. The method returns false
		 // for every key, so each event is also passed on to the default handling.
		 if (keyCode == KeyEvent.KEYCODE_BACK
		 && event.getRepeatCount() == 0) {
		 if(rememberPrefs.getBoolean("isguide", false)){
		 Intent intent = new Intent(TableManagerActivity.this,
		 ReGisterSucActivity.class);
		 startActivity(intent);
		 finish();
		 }else{
		 finish();
		 };
		 }
		return false;
	}

	/**
	 * 用户 获取餐厅列表
	 * 
	 * @param userid
	 * @return
	 */
	protected Message queryRestInfo(String userid) {
		// The Message only carries data: arg1 holds result_flag and obj holds the restIds string.
		// Any exception, such as a reply that is not JSON or lacks a key, is logged, and fields
		// not yet set stay empty (arg1 0, obj null). This is a blocking network call, so onCreate
		// runs it on a worker thread.
		Message msg = new Message();
		String restlist = "";
		ApiService api = ApiService.getService();
		try {
			String result = api.isRestManage(userid);
			Log.v("ret", result);
			if (result != null) {
				JSONObject data = new JSONObject(result);
				data = data.getJSONObject("Response");
				int result_flag = data.getInt("result_flag");
				restlist = data.getString("restIds");
				
				msg.arg1 = result_flag;
				msg.obj = restlist;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return msg;
	}

	@Override
	public void onItemClick(int position) {
		selectHouse(position);
	}
 
}
