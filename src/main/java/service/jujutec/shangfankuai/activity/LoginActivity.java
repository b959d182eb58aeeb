/*
 * Runs the login screen. onCreate opens the "user" and "remeberPass" preferences, creates the
 * Weibo and Tencent SDK instances, looks up the views, binds the click listeners, and refills the
 * username and, when "remember" is set, the password. requestLogin sends the typed credentials
 * through ApiService, stores the user type and restaurant id in "user", and returns the server's
 * Response object. On failure it posts errorWhat to the LoginHandler. Other requests post their
 * raw results to the same handler. The QQ and Weibo callbacks mostly report results with toasts.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.bean.UserInfo;
import service.jujutec.shangfankuai.printer.CryptoUtils;
import service.jujutec.shangfankuai.service.ApiService;

/*
 * 功能：  登陆页面  完成本地登录 以及 qq 微博登录，需要动态加载界面
 */
public class LoginActivity extends Activity implements
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Set to this at the start of onCreate; requestLogin and the inner listeners use it, so they
	 * depend on onCreate having run.
	 */
	public LoginActivity context;

	/**
	 * Filled by requestLogin; after it runs, password holds the CryptoUtils-encoded form rather
	 * than the typed text.
	 */
	String username, password, userId;

	SharedPreferences userPrefs;
	private boolean firstLogin;
	/**
	 * 用于保存用户上次登录的密码
	 */
	SharedPreferences rememberPrefs;

	private CheckBox rememberCheckBox;// 记住密码的复选框
	//
	public static String logTag = "LoginActivity";

	private ImageButton imageButtonFirst;
	private ImageButton imageButtonSecond;

	// 用户名
	EditText usernameEdit;
	// 密码
	EditText passwordEdit;
	// 登陆按钮
	private Button loginButton;
	// 忘记密码
	private TextView forgetButton;
	// 注册按钮
	private Button registerButton;

	// 微博类
	Weibo weibo;
	// token信息
	public static Oauth2AccessToken accessToken;

	/**
	 * App key and redirect URL passed to Weibo.getInstance in initExtras.
	 */
	private String weiboAppKey = "YOUR_WEIBO_APP_KEY";

	// 微博回调连接地址--必须与新浪微薄应用填写的地址一致
	private String weiboRedirectUrl = "https://api.weibo.com/oauth2/default.html";

	// qq
	Tencent tencent;

	/**
	 * Message codes for the LoginHandler: okWhat 0 and errorWhat 1; fetchUserInfo uses 3 and
	 * fetchRestIds tags its message with 1000.
	 */
	int okWhat = 0;
	int errorWhat = 1;
	Handler handler = new LoginHandler(this);

	/**
	 * 初始化额外的变量和启动数据加载的动作
	 */
	private void initExtras() {
		// Runs before bindListeners, so the SDK instances exist by the time any login button can
		// be tapped.
		weibo = Weibo.getInstance(weiboAppKey, weiboRedirectUrl);
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
	}

	/**
	 * 找到视图中的屏幕元素
	 */
	private void findViews() {
		usernameEdit = (EditText) findViewById(R.id.username_edit);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		loginButton = (Button) findViewById(R.id.signin_button);
		forgetButton = (TextView) findViewById(R.id.forget_button1);
		// Paint.setFlags replaces all of the paint's existing flags, leaving only underline set on
		// both text views.
		forgetButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		registerButton = (Button) findViewById(R.id.buttonRegiste);
		registerButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		imageButtonFirst = (ImageButton) findViewById(R.id.imageButton1);
		imageButtonSecond = (ImageButton) findViewById(R.id.imageButton2);

		rememberCheckBox = (CheckBox) findViewById(R.id.cb_rememberpass);

		ImageView icon = (ImageView) findViewById(R.id.app_icon);

		TextView appName = (TextView) findViewById(R.id.app_name);
		TextView appNameDetail = (TextView) findViewById(R.id.app_name_detail);

	}

	/**
	 * 绑定监听器到特定的屏幕元素
	 */
	private void bindListeners() {
		forgetButton.setOnClickListener(new ForgotPasswordClickListener(this));
		// 登录按钮
		loginButton.setOnClickListener(new LoginClickListener(this));
		// 第三方登陆
		imageButtonFirst.setOnClickListener(new ThirdPartyLoginClickListener(
				this));
		// 微博登陆
		imageButtonSecond.setOnClickListener(new LoginFormActionListener(this));
		registerButton.setOnClickListener(new RegisterClickListener(this));

		rememberCheckBox.setOnCheckedChangeListener(this);
	}

	/**
	 * 功能：QQ的登陆
	 */
	final void loginQq() {

		// Starts the QQ authorisation only when no valid session exists; with a valid session, it
		// does nothing.
		if (!tencent.isSessionValid()) {
			IUiListener listener = new TencentLoginListener(
					this);
			/**
			 * 如果session无效，就登录授权。
			 * 授权后tencent.isSessionValid返回会true，登出之后返回false,
			 * session信息（access_token 、openid 、expire_in） ，对于登录用户调用其他SDK接口时都需要这些信息。
			 */
			tencent.login(this, "all", listener);
		}
	}

	/**
	 * Requires both a valid session and a non-null openId, and shows a toast when either is
	 * missing.
	 */
	private boolean hasQqSession() {
		boolean ready = tencent.isSessionValid() && tencent.getOpenId() != null;
		if (!ready)
			Toast.makeText(this, "login and get openId first, please!",
					Toast.LENGTH_SHORT).show();
		return ready;
	}

	final void checkQqSession() {
		boolean ready = tencent.isSessionValid();
	}

	/**
	 * 功能：根据用户输入提交登录请求到服务端
	 */
	protected JSONObject requestLogin() {
		// Runs the login request synchronously on the calling thread, and records the user name
		// before knowing whether the request succeeded.
		ApiService service = ApiService.getService();
		username = usernameEdit.getText().toString();
		password = passwordEdit.getText().toString();
		// 将密码加密
		password = CryptoUtils.getUrlPassword(password);
		String ret = null;
		try {
			ret = service.logIn(username, password);
			UserInfo.setUserName(username);
			if (null != ret) {
				// getString and getInt throw when a key is missing, so a response without user_id,
				// user_type or res_id falls into the catch and posts errorWhat. The result_flag is
				// not checked here; the caller reads it from the returned object.
				JSONObject response = new JSONObject(ret).getJSONObject("Response");
				int resultFlag = response.getInt("result_flag");
				userId = response.getString("user_id");

				String user_type = response.getString("user_type");

				if (null != user_type) {
					// Reopened through context, so onCreate must already have set that field.
					userPrefs = context.getSharedPreferences("user",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = userPrefs.edit();
					editor.putString("user_type", user_type);

					// 获取他所管理的餐厅
					String restIds = response.getString("res_id");
					if (null != restIds) {
						// Stored exactly as received. JuCanBaoActivity uses any non-empty rest_id
						// without splitting it, whereas its own lookup keeps only the first
						// comma-separated id.
						editor.putString("rest_id", restIds);
					}
					editor.commit();
				}
				return response;
			} else {
				Message msg = Message.obtain();
				msg.what = errorWhat;
				handler.sendMessage(msg);
			}
		} catch (Exception ex) {
			Message msg = Message.obtain();
			msg.what = errorWhat;
			handler.sendMessage(msg);
		}
		return null;
	}

	/**
	 * 功能：发送请求获取用户信息
	 * 
	 * @param userId
	 */
	protected void fetchUserInfo(String userId) {

		// Posts the raw response string under the key "ret" with what 3; a null response or an
		// exception posts nothing.
		ApiService service = ApiService.getService();
		String ret = null;
		try {
			ret = service.getUserinfo(userId);
			if (null != ret) {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("ret", ret);
				msg.setData(data);
				msg.what = 3;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 功能：查询用户管理的餐馆id
	 */
	protected Message fetchRestIds(String userId) {
		// Same lookup as in JuCanBaoActivity, except the message carries what 1000. On failure,
		// arg1 stays 0 and obj stays null.
		Message msg = new Message();
		msg.what = 1000;
		ApiService service = ApiService.getService();

		try {
			String ret = service.isRestManage(userId);
			if (null != ret) {
				JSONObject response = new JSONObject(ret)
						.getJSONObject("Response");
				int resultFlag = response.getInt("result_flag");
				String restIds = response.getString("restIds");
				msg.arg1 = resultFlag;
				msg.obj = restIds;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}

	protected void shareToWeibo() {

		// Returns early unless a QQ session with an openId exists.
		if (!hasQqSession())
			return;

		Bundle params = new Bundle();
		params.putString("format", "json");
		params.putString("content", "test add text to weibo,yidianying");
		params.putString("clientip", "127.0.0.1");

	}

	/**
	 * Each callback only shows a toast; handleResult does nothing here, so a completed login is
	 * reported but not acted on.
	 */
	class QqLoginListener implements IUiListener {

		@Override
		public void onCancel() {
			Toast.makeText(context, "onCancel", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onComplete(JSONObject loginResult) {
			Toast.makeText(context, "onComplete:" + loginResult.toString(),
					Toast.LENGTH_LONG).show();
			handleResult(loginResult);
		}

		protected void handleResult(JSONObject loginResult) {

		}

		@Override
		public void onError(UiError e) {
			Toast.makeText(context, "onError:  code:" + e.errorCode
					+ ", msg:" + e.errorMessage + ", detail:" + e.errorDetail,
					Toast.LENGTH_LONG).show();
		}
	}

	class WeiboAuthCallback implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// Both values come from the authorisation bundle. The token object is stored in the
			// static accessToken, so it is shared by every LoginActivity instance.
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			// 获得授权对象

			LoginActivity.accessToken = new Oauth2AccessToken(token, expires_in);
			// 如果accessToken有效，就是登录过了
			if (LoginActivity.accessToken.isSessionValid()) {
				Toast.makeText(context, "accessToken ok", Toast.LENGTH_SHORT);
			}

			// getExpiresTime is in epoch milliseconds and is formatted here as a local date and
			// time for the message text.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			String date = sdf.format(new java.util.Date(accessToken
					.getExpiresTime()));
			String format = "\u8ba4\u8bc1\u6210\u529f: \r\n access_token: %s\r\nexpires_in: %s\r\n\u6709\u6548\u671f\uff1a%s";
			String txt = String.format(format, token, expires_in, date);

			Toast.makeText(context, txt, Toast.LENGTH_SHORT);
			Toast.makeText(context, "认证成功", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(WeiboDialogError e) {
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onWeiboException(WeiboException e) {
		}

	}

	/**
	 * Writes "isremeber" immediately with commit; onCreate reads the same key to decide whether to
	 * refill the password.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cb_rememberpass:

			if (rememberCheckBox.isChecked()) {// 如果选中，将其值设为true
				rememberPrefs.edit().putBoolean("isremeber", true).commit();
			} else {
				rememberPrefs.edit().putBoolean("isremeber", false).commit();
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.login);
		AppManager.getAppManager().addActivity(this);
		// context must be assigned first, because the preferences are opened through it.
		userPrefs = context
				.getSharedPreferences("user", Context.MODE_PRIVATE);
		firstLogin = userPrefs.getBoolean("firstlog", true);
		rememberPrefs = context.getSharedPreferences("remeberPass",
				Context.MODE_PRIVATE);
		initExtras();
		findViews();
		bindListeners();

		// 当用户勾选上上次的选项时自动填充上次的登录信息
		usernameEdit.setText(rememberPrefs.getString("account", ""));
		if (rememberPrefs.getBoolean("isremeber", false)) {
			rememberCheckBox.setChecked(true);
			String sharePrefsPwd = rememberPrefs.getString("password", "");
			passwordEdit.setText(sharePrefsPwd);
		}
	}

	/**
	 * Only writes both strings to the verbose log under logTag.
	 */
	public void showResult(String base, String msg) {
		Log.v(logTag, "base=" + base + " \n msg=" + msg);
	}

}
