/*
 * The sign-up screen. onCreate binds the views, attaches listeners, copies the fixed province
 * names into provinceNames, opens the "remeberPass" preferences and builds a 120-second resend
 * timer. Tapping the province or city text opens a PopWindowFactory popup. The city popup opens
 * only once the province text is no longer the "省份" placeholder. checkUsername and
 * requestVerifyCode both read the phone and password fields into phone and encodedPassword.
 * RegisterThread later sends those fields together with verifyCode and posts the parsed reply to
 * RegisterHandler under registerWhat. So phone, encodedPassword and verifyCode must be set before
 * that thread starts.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.bean.City;
import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.printer.CryptoUtils;
import service.jujutec.shangfankuai.printer.PopWindowFactory;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;

/***********
 * 
 * 
 * 注册界面的逻辑处理
 * 
 *
 */
public class RegisteActivity extends Activity implements View.OnClickListener {
	public static String TAG = "RegisteActivity";
	EditText phoneEdit;
	EditText passwordEdit;
	EditText nameEdit;
	TextView provinceText;
	TextView cityText;
	EditText codeEdit;
	EditText addressEdit;
	Button getCodeButton;
	private Button signButton;
	private TextView agreementText1;
	private TextView agreementText2;
	ProgressDialog loadingDialog;
	private ImageView backButton;// 返回按钮
	/**
	 * Built in onCreate with 120000 ms in 1000 ms steps. Creating it does not start it.
	 */
	ResendTimer countDownTimer;// 倒计时120秒

	String verifyCode;
	String phone;
	String encodedPassword;

	
	// 当前省份将选中的省份
	String selectedProvince;
	
	// 当前城市将选中的城市
	String selectedCity;
	
    /**
     * 省份选择列表
     */
	PopupWindow provincePopup;
	
	/**
	 * 城市选择列表
	 */
	PopupWindow cityPopup;
	
	String newUserId;

	/**
	 * Set to this activity in onCreate. onCreate uses it to open the "remeberPass" preferences.
	 */
	public RegisteActivity instance; // 此activity的实例
	SharedPreferences rememberPassPrefs;
	SharedPreferences userPrefs;
	ProgressDialog progressDialog;    //进度条

	/**
	 * The single message code for registration replies. RegisterHandler tells success from failure
	 * by whether the message carries a result map.
	 */
	private final int registerWhat = 9529;
	
	/**************************************************
	 * 省份
	 **************************************************/
	List<ResultFlag> provinceList = new ArrayList<ResultFlag>();
	/**
	 * The popup lists provinces in this array's order, because onCreate copies it into
	 * provinceNames index by index.
	 */
	String[] provinces = new String[] { "北京", "天津", "上海", "重庆", "河北", "山西",
			"内蒙古", "辽宁", "吉林", "黑龙江", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南",
			"湖南", "湖北", "广东", "广西", "海南", "贵州", "云南", "四川", "西藏", "陕西", "甘肃",
			"青海", "宁夏", "新疆", "香港", "澳门", "台湾", "国外" };
	
	/**************************************************
	* 城市
	**************************************************/
	Handler handler = new RegisterHandler(this);

	// 省份显示名列表
	ArrayList<String> provinceNames = new ArrayList<String>();
	
	/**
	 * 此省份下面的城市列表
	 */
	List<City> cityList = new ArrayList<City>();

	/**
	 * Passed to the province popup as its item click listener.
	 */
	private View.OnClickListener provinceSelectListener = new CityItemClickListener(
			this);

	/**
	 * Passed to the city popup as its item click listener.
	 */
	private View.OnClickListener citySelectListener = new CityPickClickListener(
			this);

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		instance = this;
		setContentView(R.layout.register);
		AppManager.getAppManager().addActivity(this);
		
		findViews();
		setListeners();

		// 加载省份列表
		for (int i = 0; i < provinces.length; i++) {
			// provinceNames is a field initializer, so it starts empty each time the activity is
			// created. After this loop it holds all 35 names.
			provinceNames.add(provinces[i]);
		}

		rememberPassPrefs = instance.getSharedPreferences("remeberPass", MODE_PRIVATE);

		/* 创建计时器 */
		this.countDownTimer = new ResendTimer(120000, 1000);

	}

	/**
	 * While counting, the get-code button is disabled and shows the whole seconds left. When the
	 * count ends, the button is enabled again with the retry text.
	 */
	class ResendTimer extends CountDownTimer {

		public ResendTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			RegisteActivity.this.getCodeButton.setText("重新验证");
			RegisteActivity.this.getCodeButton.setEnabled(true);
			RegisteActivity.this.getCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			RegisteActivity.this.getCodeButton.setClickable(false);
			RegisteActivity.this.getCodeButton.setEnabled(false);
			// Integer division drops the fraction. For example, 119500 ms left shows "119秒", and
			// anything under 1000 ms shows "0秒".
			RegisteActivity.this.getCodeButton.setText(new StringBuilder(
					String.valueOf(millisUntilFinished / 1000)).append("秒")
					.toString());
		}
	}

	/**
	 * 控件对应初始化
	 */
	private void findViews() {
		// 电话号码
		phoneEdit = (EditText) findViewById(R.id.et_newres_phone);
		// 密码
		passwordEdit = (EditText) findViewById(R.id.et_newres_password);
		// 店名
		nameEdit = (EditText) findViewById(R.id.et_newres_name);
		// 详细地址
		addressEdit = (EditText) findViewById(R.id.et_address);
		// 验证码
		codeEdit = (EditText) findViewById(R.id.et_newres_code);
		// 完成
		signButton = (Button) findViewById(R.id.bt_sign);
		// 获取验证码
		getCodeButton = (Button) findViewById(R.id.reset_getcode);
		// 返回按钮
		backButton = (ImageView) findViewById(R.id.btn_back);
		// 设置返回按钮的点击事件
		backButton.setOnClickListener(this);
		// 注册协议
		agreementText1 = (TextView) findViewById(R.id.tv_xieyi1);
		// 意见反馈
		agreementText2 = (TextView) findViewById(R.id.tv_xieyi2);
		// 选择省份
		provinceText=(TextView)findViewById(R.id.tv_p);
		// 选择城市
		cityText=(TextView)findViewById(R.id.tv_c);
		
		
	}

	private void setListeners() {
		agreementText1.setOnClickListener(new RegisteAgreementClickListener(
				this));
		agreementText2.setOnClickListener(new RegisteFeedbackClickListener(
				this));
		signButton.setOnClickListener(new RegisteSubmitClickListener(this));
		getCodeButton.setOnClickListener(new RegisteValidateClickListener(this));
		cityText.setOnClickListener(this);
		provinceText.setOnClickListener(this);

	}

	/**
	 * Sends the registration request off the UI thread. On a response it posts result_flag,
	 * user_id, jid and message as strings under registerWhat. No response, or an exception such as
	 * bad JSON or a missing key, posts registerWhat with no result, which the handler reports as a
	 * failure.
	 */
	class RegisterThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				ApiService srv = ApiService.getService();
				// Reads the phone, encodedPassword and verifyCode fields from this background
				// thread, so those fields must already be set when the thread starts.
				String retCode = srv.getRegisterUrl(phone, encodedPassword,
						verifyCode);
				System.out.println("ret----->" + retCode);
				if (retCode != null) {
					JSONObject obj = new JSONObject(retCode);
					JSONObject response = obj
							.getJSONObject("Response");
					HashMap<String, String> result = new HashMap<String, String>();
					result.put("result_flag",
							response.getString("result_flag"));
					result.put("user_id",
							response.getString("user_id"));
					result.put("jid", response.getString("jid"));
					result.put("message",
							response.getString("message"));

					// The HashMap travels as the message's obj. Every value is a String, including
					// result_flag.
					Message msg = handler.obtainMessage(registerWhat, result);
					handler.sendMessage(msg);
				} else {
					handler.sendMessage(handler.obtainMessage(registerWhat));
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendMessage(handler.obtainMessage(registerWhat));
			}
		}
	}

	/**
	 * 注册的时候检测手机号码是否被注册过
	 * 
	 * @return 0 可用，1 不可用，2 无响应
	 */

	final int checkUsername() {
		ApiService srv = ApiService.getService();
		// Side effect: stores the trimmed phone number and the encoded password (the password is
		// not trimmed). RegisterThread later sends these same fields.
		phone = phoneEdit.getText().toString().trim();
		encodedPassword = passwordEdit.getText().toString();
		encodedPassword = CryptoUtils.getUrlPassword(encodedPassword);
		String retCode = "";
		// status starts at 2, so a null reply or any exception returns 2. Any flag other than 0
		// maps to 1. For example, result_flag 3 returns 1.
		int status = 2;
		Log.v(TAG, "CheckUserName");
		try {
			retCode = srv.checkUsername(phone, encodedPassword);
			Log.v(TAG, "ret = " + retCode);
			if (retCode != null) {
				JSONObject obj = new JSONObject(retCode);
				JSONObject response = obj
						.getJSONObject("Response");
				int flag = response.getInt("result_flag");
				if (flag == 0) {
					status = 0;
				} else {
					status = 1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Request a verification code for the entered phone number
	 * 
	 * @return the "Response" object, or null if there was no response
	 */
	final JSONObject requestVerifyCode() {
		JSONObject ret = null;
		ApiService srv = ApiService.getService();
		// Sets phone and encodedPassword the same way checkUsername does, although only the phone
		// is sent here.
		phone = phoneEdit.getText().toString().trim();
		encodedPassword = passwordEdit.getText().toString();
		encodedPassword = CryptoUtils.getUrlPassword(encodedPassword);
		String retCode = "";
		try {
			retCode = srv.getVerifyCode(phone);
			if (retCode != null) {
				JSONObject obj = new JSONObject(retCode);
				JSONObject response = obj
						.getJSONObject("Response");
				int responseFlag = response
						.getInt("result_flag");
				// Both branches return the same Response object, and only the log line differs.
				// Callers must check result_flag themselves, and null means no reply or a parse
				// error.
				if (responseFlag == 0) {
					Log.e(TAG, "发送成功：result_flag=" + responseFlag
							+ "\nmessage="
							+ response.getString("message"));
					ret = response;
				} else {
					Log.e(TAG, "发送失败：result_flag=" + responseFlag
							+ "\nmessage="
							+ response.getString("message"));
					ret = response;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击返回按钮
		case R.id.btn_back:
			finish();
			break;

		// 选择省份
		case R.id.tv_p:
			// The popup is as wide as the province text view and drops 5 pixels below the tapped
			// view. It is rebuilt on every tap.
			provincePopup=PopWindowFactory.createPopWindowProvince(this,provinceNames, provinceSelectListener, provinceText.getWidth(), "#ffffff", "#252525","18");
			provincePopup.showAsDropDown(v,0,5);
			break;
			
		// 选择城市
		case R.id.tv_c:
			String province=provinceText.getText().toString();
			// "省份" is the placeholder text. An exact match means no province has been picked yet.
			if(province.equals("省份"))
			{
				ToastUtil.makeLongText(this, "请先选择省份");
			}
			else
			{
				// Shows whatever cityList holds at the moment of the tap. That list starts out
				// empty.
				cityPopup=PopWindowFactory.createPopWindowCity(this,cityList, citySelectListener, cityText.getWidth(), "#ffffff", "#252525","18");
				cityPopup.showAsDropDown(v,0,5);				
			}
			break;
			
		}

	}
}
