/*
 * Shows a payment QR code for one order and hands every payment step to WeiPayService through one
 * shared Intent. onCreate reads the order extras, copies them into the application's static pay
 * fields, and fills serviceIntent with merchant values picked by the "pay_method" preference (1 or
 * 2). It then starts the service with a task code. getInstance exposes the last created activity,
 * so other code can call refresh, toast, queryResult, toastDialog and closeDialog on it. Every
 * later service start reuses the same serviceIntent, so extras put earlier stay in it until
 * overwritten.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.DishesOrderCan;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.LoadingDialog;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.weixinpay.WeiPayService;

public class CreateCodeActivity extends Activity implements View.OnClickListener {
	private Button backButton; // 返回
	private ImageView qrCodeImage; // 二维码生成按钮
	private ImageView scanCodeImage; // 二维码扫描按钮
	private ImageView resultQrCodeImage; // 二维码显示图片
	private Button createQrCodeButton; // 生成二维码按钮
	private View qrCodeFailLayout; // 二维码错误信息显示布局
	private View qrCodeSuccessLayout; // 二维码显示布局
	private TextView errorNoticeText; // 错误信息
	private Button searchOrderButton;
    private LoadingDialog progressDialog;
    /**
     * Set in onCreate to the activity being created and returned by getInstance.
     */
    public static CreateCodeActivity instance;

	private String orderId; 

	private String creatTime; 

	private String restName; 
	
	private String extraText = "";
	private String currentText = "";
	private String pendingText = "";
	/**
	 * Built once in onCreate and reused by every startService call. Extras therefore pile up: a
	 * "failureReason" put by add_pay_order is still present when the search button later starts
	 * the service.
	 */
	public Intent serviceIntent;
	private String  payMoney; 
	private SharedPreferences preferences; 
	private IWXAPI wxApi;
	private List<DishesOrderCan> dishesOrders;

	private void setClickListeners() {
		createQrCodeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		qrCodeImage.setOnClickListener(this);
		scanCodeImage.setOnClickListener(this);
		searchOrderButton.setOnClickListener(this);
	}

	private void initViews() {
		searchOrderButton = (Button) findViewById(R.id.search_order_btn);
		backButton = (Button) findViewById(R.id.btn_back);
		qrCodeImage = (ImageView) findViewById(R.id.qr_code_iv);
		scanCodeImage = (ImageView) findViewById(R.id.scan_code_iv);
		resultQrCodeImage = (ImageView) findViewById(R.id.resulet_qr_code_iv);
		createQrCodeButton = (Button) findViewById(R.id.create_qr_code_btn);
		qrCodeFailLayout = findViewById(R.id.qr_code_fall_layout);
		qrCodeSuccessLayout = findViewById(R.id.qr_code_success_layout);
		errorNoticeText = (TextView) findViewById(R.id.erro_notice_tv);
		// Underlining the button text makes it look like a link.
		createQrCodeButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	public static CreateCodeActivity getInstance(){
		return instance;
	}

	/**
	 * 查询失败，把失败信息提交给支付服务
	 */
	public void add_pay_order(String failureReason){
		// Sends task 10 with the reason text. The order fields put in onCreate are still in the
		// intent. When offline it only shows a toast, and the request is not retried later.
		serviceIntent.putExtra("className", "CreateCodeActivity");
		serviceIntent.putExtra("task_type", 10);
		serviceIntent.putExtra("failureReason",failureReason);
		if(NetworkUtil.isNetworkAvailable(CreateCodeActivity.this)){
			startService(serviceIntent);
		}else{
			ToastUtil.makeLongText(CreateCodeActivity.this,"当前无网络");
		}
	}

	/**
	 * progressDialog exists only after toastDialog has run, hence the null check.
	 */
	public void closeDialog(){
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.btn_back:
			finish();
			break;
		// pay_method 1 maps to task 8 and 2 maps to task 9. For any other value task_type keeps
		// whatever was put last. Unlike the other paths, this one starts the service without
		// checking the network.
		case R.id.search_order_btn:
			if(preferences.getInt("pay_method",0) == 1){
				serviceIntent.putExtra("task_type", 8);
			}else if(preferences.getInt("pay_method",0) == 2){
				LogUtils.printContent(this,"zouzhlei111");
				serviceIntent.putExtra("task_type", 9);
			}
			serviceIntent.putExtra("className", "CreateCodeActivity");
			startService(serviceIntent);
			break;
		// Asks again for a code with the same task codes as onCreate (5 or 6), under the same rule
		// for other pay_method values.
		case R.id.create_qr_code_btn:
			if(preferences.getInt("pay_method",0) == 1){
				serviceIntent.putExtra("task_type", 5);
			}else if(preferences.getInt("pay_method",0) == 2){
				LogUtils.printContent(this,"zouzhlei111");
				serviceIntent.putExtra("task_type", 6);
			}
			if(NetworkUtil.isNetworkAvailable(CreateCodeActivity.this)){
				startService(serviceIntent);
			
			}else{
				ToastUtil.makeLongText(CreateCodeActivity.this,"当前无网络");
			}
			break;
            // Opens the scanner screen using the application context as the source.
            case R.id.scan_code_iv:
                Intent intent = new Intent();
                intent.setClass(getApplication(), CaptureActivity.class);
                startActivity(intent);
                break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_code);
		initViews();
		setClickListeners();
		// Set before the intent is read, so getInstance already returns this activity during the
		// rest of onCreate.
		instance = this;
        preferences = application.preferences;
		// Each getStringExtra returns null when the caller did not supply that key, and the null
		// flows into both the static fields and serviceIntent.
		Intent intent = getIntent();
		if (intent != null) {

			orderId = intent.getStringExtra("order_id"); 

			creatTime = intent.getStringExtra("creattime"); 

			restName = intent.getStringExtra("restname"); 
				
			payMoney = intent.getStringExtra("pay_money"); 

			dishesOrders = (List<DishesOrderCan>) intent.getSerializableExtra("dishesCanOrder");

			// The same order data is kept on the application object so it can be read without this
			// activity's intent.
			application.payOrderId = orderId;
			application.payCreateTime = creatTime;
			application.payShopName = restName;
			application.payMoney = payMoney;
			application.orderList = dishesOrders;
		}
		
		serviceIntent = new Intent(getBaseContext(),WeiPayService.class);
		// Method 1 passes appid, Merchant_number and secret_key, each defaulting to "0" when
		// unset. Method 2 creates the WeChat API object and passes only Sub_merchant_number. Any
		// other value adds no credentials and no task_type.
		if(preferences.getInt("pay_method",0) == 1){
			LogUtils.printContent(this,"zouzhlei");
			serviceIntent.putExtra("task_type", 5);
			serviceIntent.putExtra("appid", preferences.getString("appid", "0"));
			serviceIntent.putExtra("Merchant_number", preferences.getString("Merchant_number", "0"));
			serviceIntent.putExtra("secret_key", preferences.getString("secret_key", "0"));
		}else if(preferences.getInt("pay_method",0) == 2){
			LogUtils.printContent(this,"zouzhlei111");
			wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
			serviceIntent.putExtra("task_type", 6);
			serviceIntent.putExtra("Sub_merchant_number", preferences.getString("Sub_merchant_number", "0"));
		}
		
		// The order fields are added whichever pay method is set.
		serviceIntent.putExtra("order_id", orderId);
		serviceIntent.putExtra("creattime", creatTime);
		serviceIntent.putExtra("restname", restName);
		serviceIntent.putExtra("pay_money", payMoney);
		if(NetworkUtil.isNetworkAvailable(CreateCodeActivity.this)){
			startService(serviceIntent);
		}else{
			ToastUtil.makeLongText(CreateCodeActivity.this,"当前无网络");
		}
		// Records the order under the "微信支付" label even when the service could not be started.
		application.cache.put(orderId, "微信支付");
	}
	
	@Override
	protected void onDestroy() {
		// serviceIntent is always created in onCreate, so stopService here has an intent to match.
		stopService(serviceIntent);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * 查询订单返回信息
	 */
	public void queryResult(String result){
		// The dialog is shown for every result, including null and unrecognized strings. Only the
		// seven listed states trigger a follow-up service start.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("微信支付结果:" + result);

		if (result != null) {
			// Waits one second on the calling thread before reacting to the result.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// "SUCCESS" leads to task 7, and the six other states lead to task 10 with a readable
			// reason. For example, "NOTPAY" calls add_pay_order("未支付"), which starts the service
			// with task_type 10 and failureReason "未支付".
			if(result.equals("SUCCESS")){
				wex_pay_commit("支付成功");
			}else if(result.equals("PAYERROR")){
				add_pay_order("支付失败");
			}else if(result.equals("NOTPAY")){
				add_pay_order("未支付");
			}else if(result.equals("CLOSED")){
				add_pay_order("已经关闭");
			}else if(result.equals("REVOKED")){
				add_pay_order("已撤销");
			}else if(result.equals("USERPAYING")){
				add_pay_order("用户支付中");
			}else if(result.equals("REFUND")){
				add_pay_order("转入退款");
			}
		}
		builder.show();
	}
	
	/**
	 * 显示二维码图片
	 */
	public void refresh(Bitmap bitmap){
		// A null bitmap leaves the previously shown image in place.
		if(bitmap!=null){
			resultQrCodeImage.setImageBitmap(bitmap);
		}
	}

	public void toast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 根据请求结果判断是否当开支付二维码界面
	 */
	public void toast(String msg,boolean flag,String errorMsg){
		// true shows the QR code layout and hides the error layout. false does the reverse and
		// puts errorMsg in the error text.
		if(flag){
			Toast.makeText(this, "生成付款码成功", Toast.LENGTH_LONG).show();
			qrCodeFailLayout.setVisibility(View.GONE);
			qrCodeSuccessLayout.setVisibility(View.VISIBLE);
		}else{
			Toast.makeText(this, "生成付款码失败", Toast.LENGTH_LONG).show();
			qrCodeFailLayout.setVisibility(View.VISIBLE);
			errorNoticeText.setText(errorMsg);
			qrCodeSuccessLayout.setVisibility(View.GONE);
		}
	}
	
	public void toastDialog(){
		// Each call creates a new dialog, and closeDialog only dismisses the most recent one.
		progressDialog = LoadingDialog.createDialog(this);
		progressDialog.setMessage("正在结账，请稍后...");
		progressDialog.show();
	}

	
	/**
	 * Task 7 reuses the "failureReason" key to carry the success message.
	 */
	public void wex_pay_commit(String msg){
		serviceIntent.putExtra("className", "CreateCodeActivity");
		serviceIntent.putExtra("task_type", 7);
		serviceIntent.putExtra("failureReason",msg);
		if(NetworkUtil.isNetworkAvailable(CreateCodeActivity.this)){
			startService(serviceIntent);
		}else{
			ToastUtil.makeLongText(CreateCodeActivity.this,"当前无网络");
		}
	}
	
}
