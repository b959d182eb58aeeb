/*
 * Settings menu screen. onCreate reads the restaurant id and makes sure the "kindofprint"
 * whatprint value is at least "no". It then runs onBeforeBind, bindViews, onAfterBind and
 * bindListeners in that order; the two hooks are empty here. bindViews finds every row and sets
 * the Wi-Fi print icon from the stored flag. bindListeners gives each row its own click listener.
 * Finally a new UpdateResultHandler is stored both in a static field and in an instance field, and
 * onDestroy compares the two before clearing.
 */
package service.jujutec.shangfankuai.activity;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.printer.LoadingDialog;

public class SettingActivity extends MyStandardActivity {

	String updateResponse;
	String currentVersion;

	String latestVersion;
	String updateDescription;
	String downloadUrl;

	LoadingDialog loadingDialog;

	SharedPreferences.Editor prefsEditor;

	private TableRow accountRow;
	private TableRow wechatPayRow;
	private TableRow menuRow;
	private TableRow staffMenuRow;
	private TableRow printerManageRow;
	private TableRow resSetRow;
	private TableRow favorableRow;
	private TableRow onlinePayRow;
	private TableRow barcodeRow;
	private TableRow receiptAccountRow;
	private TableRow officialAccountRow;
	private TableRow wechatOrderExplainRow;
	private TableRow wechatPayExplainRow;
	private TableRow aboutRow;
	private TableRow tableManageRow;
	private TableRow printerExplainRow;
	private View wifiPrintRow;
	private View myRestView;
	private View leftLayout;
	private TableRow staffInfoRow;
	private TableRow staffPreInfoRow;
	private TableRow employeeRow;
	private TableRow updateRow;
	ImageView wifiPrintIcon;

	SharedPreferences prefs;
	String restId;

	/**
	 * Mirrors the is_wifi_print preference as read in bindViews.
	 */
	boolean wifiPrintEnabled;

	private SharedPreferences printPrefs;

	/**
	 * Empty hook run before bindViews; onAfterBind is its counterpart afterwards.
	 */
	protected void onBeforeBind() {

	}

	/**
	 * Depends on prefs, which onCreate assigns before calling this.
	 */
	protected void bindViews() {
		accountRow = (TableRow) findViewById(R.id.account_manage);

		wechatPayRow = (TableRow) findViewById(R.id.wechat_pay);

		menuRow = (TableRow) findViewById(R.id.menuinfo);

		staffInfoRow = (TableRow) findViewById(R.id.staffinfo);
		staffPreInfoRow = (TableRow) findViewById(R.id.staffpreinfo);

		tableManageRow = (TableRow) findViewById(R.id.tablemanage);

		printerExplainRow = (TableRow) findViewById(R.id.printer_explain);

		favorableRow = (TableRow) findViewById(R.id.tr_more_favorable_set);

		barcodeRow = (TableRow) findViewById(R.id.tr_more_my_barcorde);

		officialAccountRow = (TableRow) findViewById(R.id.tr_more_official_account);

		onlinePayRow = (TableRow) findViewById(R.id.tr_more_online_pay_set);

		receiptAccountRow = (TableRow) findViewById(R.id.tr_more_receipt_account_set);

		resSetRow = (TableRow) findViewById(R.id.tr_more_res_set);

		staffMenuRow = (TableRow) findViewById(R.id.staff_menu);

		printerManageRow = (TableRow) findViewById(R.id.printer_manage);

		updateRow = (TableRow) findViewById(R.id.tr_update);

		wechatOrderExplainRow = (TableRow) findViewById(R.id.wechat_order_explain);
		wechatPayExplainRow = (TableRow) findViewById(R.id.wechat_pay_explain);

		aboutRow = (TableRow) findViewById(R.id.about_app);

		myRestView = findViewById(R.id.myrest);
		leftLayout = findViewById(R.id.layout_left);

		employeeRow = (TableRow) findViewById(R.id.emplyee_tr);

		wifiPrintIcon = (ImageView) findViewById(R.id.wifi_print_iv);

		wifiPrintRow = findViewById(R.id.wifi_print_layout);

		// is_wifi_print picks the icon: true uses printIcons[1] and sets wifiPrintEnabled, while
		// false or absent uses printIcons[0] and clears it.
		if (prefs.getBoolean("is_wifi_print", false)) {
			wifiPrintIcon.setBackground(getResources().getDrawable(
					printIcons[1]));
			wifiPrintEnabled = true;
		} else {
			wifiPrintIcon
					.setBackground(getResources().getDrawable(printIcons[0]));
			wifiPrintEnabled = false;
		}
	}

	protected void onAfterBind() {

	}

	/**
	 * Attaches one click listener per row, each built with this activity.
	 */
	protected void bindListeners() {
		// 抄单员工
		staffInfoRow.setOnClickListener(new MoreStaffClickListener(this));

		// 上菜员工
		staffPreInfoRow.setOnClickListener(new MoreStaffPreClickListener(this));

		wifiPrintIcon.setOnClickListener(new WifiPrintToggleListener(this));

		wifiPrintRow.setOnClickListener(new NetworkPrintClickListener(this));

		employeeRow.setOnClickListener(new ReportEmployeeClickListener(this));

		myRestView.setOnClickListener(new RestaurantClickListener(this));

		tableManageRow
				.setOnClickListener(new TableManagerClickListener(this));

		printerManageRow
				.setOnClickListener(new PrinterSettingClickListener(this));

		wechatPayRow.setOnClickListener(new WechatPaySetClickListener(this));
		// 账户管理
		accountRow.setOnClickListener(new AccountManageClickListener(this));

		// 员工端菜单
		staffMenuRow.setOnClickListener(new DishesManageClickListener(this));

		// 平台端菜单
		menuRow.setOnClickListener(new DishesManageNetworkClickListener(this));

		// 版本更新
		updateRow.setOnClickListener(new CheckUpdateClickListener(this));

		leftLayout.setOnClickListener(new SettingFinishClickListener(this));

		printerExplainRow
				.setOnClickListener(new PrinterExplainClickListener(this));

		// 优惠设置
		favorableRow.setOnClickListener(new CheapSelectClickListener(this));

		// 我的二维码
		barcodeRow.setOnClickListener(new BarCodeClickListener(this));

		officialAccountRow
				.setOnClickListener(new OfficialAccountClickListener(this));

		onlinePayRow
				.setOnClickListener(new PayOnlineClickListener(this));

		// 收款账户设置
		receiptAccountRow
				.setOnClickListener(new ReceiptAccountClickListener(this));

		resSetRow.setOnClickListener(new ResSettingClickListener(this));

		aboutRow.setOnClickListener(new ProductRelatedClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		self = this;
		setContentView(R.layout.activity_setting);

		AppManager.getAppManager().addActivity(this);// 添加Activity到堆栈

		prefs = getSharedPreferences("user", MODE_PRIVATE);
		restId = prefs.getString("rest_id", null);

		printPrefs = getSharedPreferences("kindofprint", MODE_PRIVATE);

		String whatPrint = printPrefs.getString("whatprint", null);

		// isEmpty covers both a missing and an empty value, so whatprint holds a value once
		// onCreate has passed this point.
		if (TextUtils.isEmpty(whatPrint)) {
			printPrefs.edit().putString("whatprint", "no").commit();
		}

		onBeforeBind();

		bindViews();

		onAfterBind();

		bindListeners();

		// The static handler and this instance's updateHandler point to the same new object, which
		// lets onDestroy tell whether the static field still belongs to this instance.
		handler = updateHandler = new UpdateResultHandler(this);
	}

	@Override
	protected void onDestroy() {
		// The static handler is cleared only while it still belongs to this instance, so a newer
		// SettingActivity that replaced it keeps its handler and its pending messages.
		if (handler == updateHandler) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		updateHandler = null;
		super.onDestroy();
	}

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	String getVersionName() throws PackageManager.NameNotFoundException {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// Flag 0 asks for no extra package details; a NameNotFoundException propagates to the
		// caller.
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		return packInfo.versionName;
	}

	/**
	 * Static, so every instance shares it, and it outlives this one until onDestroy clears it.
	 */
	public static Handler handler;

	private Handler updateHandler;

	public SettingActivity self;
	/**
	 * Index 0 is shown while Wi-Fi printing is off, index 1 while it is on.
	 */
	int[] printIcons = { R.drawable.checkbox_border_red,
			R.drawable.checkbox_border_checked_red };

}
