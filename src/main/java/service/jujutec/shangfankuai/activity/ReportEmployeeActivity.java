/*
 * Runs a staff shift-handover screen that sums the shift's payments by pay method, shows each sum
 * and the turnover, and on confirm records where the next shift starts. onCreate opens the
 * "employeeSp" preferences, binds views and listeners, reads the user id from the "user"
 * preferences and loads user info. Then, when online, startQuery launches ReportService for the
 * span from the saved start time to now. refresh, the BaseActivity override, takes the payment
 * list, fills the views and sets the next-shift field. The confirm button stores the end time and
 * that field's text, then opens LoginActivity and finishes.
 */
package service.jujutec.shangfankuai.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.BaseActivity;
import service.jujutec.shangfankuai.bean.PayReport;
import service.jujutec.shangfankuai.bean.UserInfoAll;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.DateUtils2;
import service.jujutec.shangfankuai.printer.LoadingDialog;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;
import service.jujutec.shangfankuai.service.ReportService;
import service.jujutec.shangfankuai.ui.TitleBar;

@SuppressLint("NewApi")
public class ReportEmployeeActivity extends BaseActivity implements
		View.OnClickListener, View.OnLayoutChangeListener
{
	// 设置标题
	TitleBar titleBar;
	// 确定
	private Button sureButton;
	// 现金收入
	private TextView cashIncomeView;
	// 微信收入
	private TextView microPayIncomeView;
	// 支付宝收入
	private TextView alipayIncomeView;
	// 会员卡收入
	private TextView membershipCardIncomeView;
	// 当前时间
	TextView currentTimeView;
	// 余额
	TextView onBalanceView;
	// 总营业额
	private TextView totalTurnoverView;
	// 本班交接金额
	TextView transferAmountView;
	// 交接人
	TextView handoverStaffView;
	// 下一班营业额
	EditText lowerTurnoverEdit;
	// 上一班交接数额
	EditText upTurnoverEdit;
	// top_layout
	private View topLayout;
	boolean lowerChanged;
	boolean upperChanged;
	boolean layoutSettled;
	// 输入法管理
	private InputMethodManager inputMethodManager;
	// 临时保存参数
	SharedPreferences prefs;

	List<UserInfoAll> userInfoList;
	private String userId;
	private Intent serviceIntent;
	private LoadingDialog progressDialog;
	/**
	 * 查询类型
	 */
	private int queryType = 1;

	/**
	 * Running sums per pay method; they are never reset here, so each refresh call adds onto what
	 * earlier calls summed.
	 */
	private double cashTotal = 0;
	private double alipayTotal = 0;
	private double microPayTotal = 0;
	private double membershipTotal = 0;
	private double onBalanceTotal = 0;
	double totalTurnover = 0;

	int transferCount = 0;
	private String endTime;
	/**
	 * Subtracted from the turnover when refresh fills the next-shift field; starts at 0.
	 */
	double handoverAmount = 0;
	double previousAmount = 0;
	private double lastTotal = 0;
	private double onBalanceAmount = 0;

	/**
	 * Receives message 1 once user info has been loaded.
	 */
	private Handler handler = new ReportEmployeeHandler(this);

	/**
	 * 初始化视图
	 */
	private void initViews()
	{
		titleBar = (TitleBar) findViewById(R.id.tb_employee_title);
		sureButton = (Button) findViewById(R.id.sure);
		alipayIncomeView = (TextView) findViewById(R.id.alipay_income_tv);
		microPayIncomeView = (TextView) findViewById(R.id.micro_pay_income_tv);
		currentTimeView = (TextView) findViewById(R.id.curent_time_tv);
		onBalanceView = (TextView) findViewById(R.id.on_balance_tv);
		cashIncomeView = (TextView) findViewById(R.id.cash_income_tv);
		membershipCardIncomeView = (TextView) findViewById(R.id.membership_card_income_tv);
		totalTurnoverView = (TextView) findViewById(R.id.total_turnover_tv);
		transferAmountView = (TextView) findViewById(R.id.transfer_amount_tv);
		handoverStaffView = (TextView) findViewById(R.id.handover_staff_tv);
		lowerTurnoverEdit = (EditText) findViewById(R.id.Lower_turnover_edit);
		upTurnoverEdit = (EditText) findViewById(R.id.up_turnover_edit);
		topLayout = findViewById(R.id.top_layout);
		lowerTurnoverEdit.addOnLayoutChangeListener(new ReportEmployeeLayoutListener(this));
		lowerTurnoverEdit
				.setOnFocusChangeListener(new ReportEmployeeFocusListener(this));
		upTurnoverEdit.setOnFocusChangeListener(new ReportEmployeeSecondFocusListener(this));
		lowerTurnoverEdit
				.addTextChangedListener(new ReportEmployeeDiscountWatcher(this));
		upTurnoverEdit.addTextChangedListener(new ReportEmployeeAmountWatcher(this));

	}

	/**
	 * 设置头部的标题
	 */
	private void initTitle()
	{
		sureButton.setOnClickListener(this);
		titleBar.Setting(this, "员工交接班");
	}

	private void loadUserInfo()
	{

		try
		{
			// 判断网络
			if (NetworkUtil.isNetworkAvailable(this))
			{
				// 业务部分
				String userinfo = ApiService.getService().getUserinfo(userId);
				System.out.println("哈哈" + userinfo);
				userInfoList = OrderDataParser.getUserInfo(userinfo);
				// Sent only when the fetch and parse both succeed; an exception skips it and is
				// only printed.
				handler.sendEmptyMessage(1);
			} else
			{
				// 提示未连接网络
				ToastUtil.makeLongText(this, "请连接网络！");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.sure:
			// 保存本次交接时间，作为下一次查询的开始时间
			
			prefs.edit().putString("start_time", endTime).commit();
			// The end time becomes the next query's start, so consecutive shifts meet with no gap
			// or overlap; the next-shift text is kept as on_balance. Each commit writes
			// synchronously.
			prefs.edit()
					.putString("on_balance", lowerTurnoverEdit.getText().toString()).commit();
			//点击确定后，重新登录系统
			Intent intent = new Intent(ReportEmployeeActivity.this, LoginActivity.class);
			// Confirming a handover goes back to login, and finish removes this screen from the
			// stack.
			startActivity(intent);
			finish();
			break;
		case R.id.tv_layout_title_back:
			finish();
			break;
		case R.id.tv_layout_title_home:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_employee);

		// "start_time" and "on_balance" are kept here between handovers.
		prefs = this.getSharedPreferences("employeeSp", MODE_PRIVATE);
		initViews();
		initTitle();
		// 先取用户ID，再查询交接人信息
		userId = this.getSharedPreferences("user", MODE_PRIVATE).getString("userid", null);
		loadUserInfo();

		// startQuery sets serviceIntent, which onDestroy checks before stopping the service.
		if (NetworkUtil.isNetworkAvailable(this))
			startQuery();
		else
		{
			ToastUtil.makeLongText(this, "没有网络");
		}
		// "input_method" is the value of Context.INPUT_METHOD_SERVICE.
		inputMethodManager = (InputMethodManager) getSystemService("input_method");
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// 没有网络时服务未启动
		if (serviceIntent != null)
		{
			stopService(serviceIntent);
		}
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
	{
		switch (v.getId())
		{
		default:
			return;
		}
	}

	/**
	 * 生命周期
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
	}

	/**
	 * 根据查询结果，按支付方式统计金额并刷新界面
	 */
	@Override
	public void refresh(List<?> orders)
	{
		// When this check fails, the only effect is dismissing the dialog.
		if (LogUtils.isNotEmpty(orders))
		{
			for (int i = 0; i < orders.size(); i++)
			{
				// 分别计算各项交接金额
				PayReport pr = (PayReport) orders.get(i);
				// Pay method codes: 0 onBalanceTotal, 1 alipayTotal, 2 microPayTotal, 3 cashTotal,
				// 4 membershipTotal; other codes are ignored. Integer.valueOf and Double.valueOf
				// throw on non-numeric strings.
				switch (Integer.valueOf(pr.getPay_mothod()))
				{
				case 0:
					onBalanceTotal += Double.valueOf(pr.getPay_money());
					break;
				case 1:
					alipayTotal += Double.valueOf(pr.getPay_money());
					break;
				case 2:
					microPayTotal += Double.valueOf(pr.getPay_money());
					break;
				case 3:
					cashTotal += Double.valueOf(pr.getPay_money());
					break;
				case 4:
					membershipTotal += Double.valueOf(pr.getPay_money());
					break;
				
				}
			}
			// Balance payments are left out: e.g. cash 100, alipay 50, micro pay 30, card 20 and
			// balance 10 give 200.
			this.totalTurnover = cashTotal + microPayTotal + alipayTotal
					+ membershipTotal;
			cashIncomeView.setText(application.priceFormat.format(cashTotal));
			microPayIncomeView.setText(application.priceFormat
					.format(microPayTotal));
			alipayIncomeView.setText(application.priceFormat.format(alipayTotal));
			membershipCardIncomeView.setText(application.priceFormat
					.format(membershipTotal));
			totalTurnoverView.setText(application.priceFormat.format(totalTurnover));
			// The next-shift field starts at turnover minus handoverAmount, e.g. 200 - 0; setText
			// also fires the text watcher added in initViews, and the result is copied to the
			// transfer amount view.
			lowerTurnoverEdit.setText(application.priceFormat.format(totalTurnover
					- handoverAmount));
			// The balance view's text must parse as a number, or this throws.
			onBalanceAmount = Double.valueOf(onBalanceView.getText().toString().trim());
			// 显示交接数额
			transferAmountView.setText(lowerTurnoverEdit.getText().toString().trim());
		}
		progressDialog.dismiss();
	}

	/**
	 * 启动服务查询交接班数据
	 */
	public void startQuery()
	{
			// Kept in a field so the confirm button saves the very instant this query ends at.
			endTime = DateUtils2.getQueryPayCurrentTime();
			// 服务
			serviceIntent = new Intent(this, ReportService.class);
			serviceIntent.putExtra("task_type", 3);
			serviceIntent.putExtra("activity_name", "ReportEmployeeActivity");
			serviceIntent.putExtra("end_time", endTime);
			// Without a saved start_time, a fixed default start string is sent.
			serviceIntent.putExtra("start_time", prefs.getString("start_time", "2012-01-11%2000:00:00"));
			// Dismissed at the end of refresh.
			progressDialog = LoadingDialog.createDialog(this);
			progressDialog.setMessage("正在获取员工交接班，请稍后...");
			progressDialog.show();
			System.out.println("开始服务...........");
			startService(serviceIntent);

	}

}
