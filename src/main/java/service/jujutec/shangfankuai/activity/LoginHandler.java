/*
 * Drives the login steps that follow the network reply: a login result (okWhat), a failure
 * (errorWhat), a restaurant-id result (what 1000) and a user-info result (what 3). A successful
 * login saves the account to the "user" and remember preferences. It then goes straight to
 * HomeActivity, or, when no restaurant id came back, starts RestaurantLoadThread, whose reply
 * stores the rest id and starts UserInfoLoadThread. The what-1000 branch reuses userPrefs, which
 * the okWhat branch assigns first.
 */
package service.jujutec.shangfankuai.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.jujutec.shangfankuai.bean.UserInfo;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

/**
 * 登录消息处理类
 */
class LoginHandler extends Handler {
	
	final LoginActivity loginActivity;
	
	/**
	 * Keeps arg1 of the latest what-1000 message.
	 */
	private int pendingArg;

	LoginHandler(LoginActivity activity) {
		super();
		this.loginActivity = activity;
	}

	@Override
	public void handleMessage(android.os.Message msg) {

		if (msg.what == loginActivity.okWhat) {
			String message = msg.getData().getString("message");
			int resultFlag = msg.getData().getInt("result_flag");

			if (resultFlag == 0) { // 登录成功

				loginActivity.userPrefs = loginActivity.context.getSharedPreferences("user", Context.MODE_PRIVATE);
				SharedPreferences.Editor userEditor = loginActivity.userPrefs.edit();
				userEditor.putString("username", loginActivity.username);
				userEditor.putString("userid", loginActivity.userId);
				UserInfo.setUserId(loginActivity.userId);
				userEditor.putBoolean("firstlog", true);
				userEditor.commit();
				
				// Stores the text now in the edit fields, not the username and password copies, as
				// the remembered password and account; each put is committed on its own editor.
				loginActivity.rememberPrefs.edit().putString("password", loginActivity.passwordEdit.getText().toString()).commit();
                loginActivity.rememberPrefs.edit().putString("account", loginActivity.usernameEdit.getText().toString()).commit();

				// res_id is read as an int and turned into text, so a missing key reads as 0 and,
				// like an explicit 0, leads to loading the restaurant list.
				String restId = String.valueOf(msg.getData().getInt("res_id"));

				if (TextUtils.isEmpty(restId) || restId.equals("0")) { // 加载餐厅信息
					new RestaurantLoadThread(this).start();
				} else { // 直接进入主界面
					ServiceDialogHelper.closeDialog();

					// put returns the same editor, so this commit stores rest_id in the user
					// preferences alongside the fields committed above, before HomeActivity
					// starts.
					userEditor = userEditor.putString("rest_id", restId);
					userEditor.commit();

					Intent intent = new Intent(loginActivity, HomeActivity.class);
					loginActivity.startActivity(intent);
					loginActivity.finish();
				}
			} else { // 登录错误
				ServiceDialogHelper.closeDialog();

				new AlertDialog.Builder(loginActivity.context).setTitle("验证信息").setMessage(message)
						.setPositiveButton("确定", new DialogDismissListener(this)).show();
			}
		} else if (msg.what == loginActivity.errorWhat) {
			ServiceDialogHelper.closeDialog();
			ToastUtil.makeShortText(loginActivity.context, "登录失败，请重试");
		} else if (msg.what == 1000) {
            this.pendingArg = msg.arg1;
            // obj must be a String of restaurant ids, or the cast throws ClassCastException; null
            // or empty text is treated as a login failure.
            String restIds = (String) msg.obj;

            if (!TextUtils.isEmpty(restIds)) {
                // 保存餐厅信息
                SharedPreferences.Editor restEditor = loginActivity.userPrefs.edit();
                restEditor.putString("rest_id", restIds);
                restEditor.commit();

                // The progress dialog closes here, so the user-info step that follows runs with no
                // dialog shown.
                ServiceDialogHelper.closeDialog();

                // 获取用户信息（头像和昵称等）
                new UserInfoLoadThread(this).start();
            } else {
                // 显示错误信息
                ServiceDialogHelper.closeDialog();
                ToastUtil.makeShortText(loginActivity.context, "登录失败，请重试");
            }
        } else if (msg.what == 3) {
            Bundle data = msg.getData();
            int i;

            try {
                JSONObject allObject = new JSONObject(data.getString("ret"));
                JSONObject jsonobject = allObject.getJSONObject("Response");

                JSONArray jsonItemsArray = jsonobject.getJSONArray("user_info_list");
                // 循环取出用户信息
                for (i = 0; i < jsonItemsArray.length(); i++) {
                    JSONObject tmpObject = jsonItemsArray.getJSONObject(i);

                    // 保存到Shared Preference中
                    loginActivity.userPrefs = loginActivity.context.getSharedPreferences("user", Context.MODE_PRIVATE);
                    SharedPreferences.Editor userEditor = loginActivity.userPrefs.edit();
                    userEditor.putString("nick_name", tmpObject.getString("nick_name"));
                    userEditor.putString("user_type", tmpObject.getString("user_type"));
                    userEditor.putString("avatar", tmpObject.getString("avatar"));
                    userEditor.putString("sex", tmpObject.getString("sex"));
                    userEditor.putString("age", tmpObject.getString("age"));
                    userEditor.putString("jid", tmpObject.getString("jid"));
                    userEditor.commit();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // 进入主界面
            Intent intent = new Intent(loginActivity, HomeActivity.class);
            loginActivity.startActivity(intent);
            loginActivity.finish();
        }
	}
}
