/*
 * Shows the logged-in account and its restaurant. onCreate binds the five labels and reads userid
 * and username from the private "user" preferences, leaving both null when they are absent. It
 * then starts a background loader, and the loaded results reach the screen through
 * AccountInfoHandler. The loader and the handler are both built with this activity, so they can
 * reach these package-private fields.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import service.jujutec.shangfankuai.R;

/**
 * 账号管理：显示当前登录账号和商户的信息
 */
public class AccountManage extends Activity implements View.OnClickListener {
	TextView resNameView;
	TextView accountView;
	TextView userNameView;
	TextView telephoneView;
	TextView userIdView;
	String userId;
	String username;
	/**
	 * Created while the activity is constructed, before onCreate, so it already exists when the
	 * loader thread starts.
	 */
	Handler handler = new AccountInfoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_manage);
		findViewById(R.id.bt_back).setOnClickListener(this);
		resNameView = (TextView) findViewById(R.id.tv_account_res_name);
		accountView = (TextView) findViewById(R.id.tv_account);
		userNameView = (TextView) findViewById(R.id.tv_account_user_name);
		telephoneView = (TextView) findViewById(R.id.tv_account_telephone);
		userIdView = (TextView) findViewById(R.id.tv_account_user_id);
		SharedPreferences userPrefs = getSharedPreferences("user", MODE_PRIVATE);
		userId = userPrefs.getString("userid", null);
		username = userPrefs.getString("username", null);
		// 商户信息在子线程加载，结果由 AccountInfoHandler 显示
		new Thread(new AccountManageRestLoader(this)).start();
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so any click closes the screen.
		finish();
	}
}
