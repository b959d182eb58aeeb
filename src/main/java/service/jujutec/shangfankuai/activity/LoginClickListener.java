/*
 * Starts a login from LoginActivity. It copies the account and password from the edit fields into
 * the activity, then checks them and the network in that order, stopping with a toast at the first
 * failure. Only when all checks pass does it show the progress dialog and start
 * LoginRequestThread; LoginHandler handles the result and closes that dialog.
 */
package service.jujutec.shangfankuai.activity;

import android.text.TextUtils;
import android.view.View;

import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

/**
 * 登录按钮单击事件监听器
 *
 */
class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The values are kept on the activity because LoginHandler later saves activity.username
        // into the user preferences.
        activity.username = activity.usernameEdit.getText().toString();
        activity.password = activity.passwordEdit.getText().toString();

        if (TextUtils.isEmpty(activity.username)) {
            ToastUtil.makeShortText(activity, "请输入账号");
        } else if (TextUtils.isEmpty(activity.password)) {
            ToastUtil.makeShortText(activity, "请输入密码");
        } else if (!NetworkUtil.isNetworkAvailable(activity)) { // 检测网络
            ToastUtil.makeLongText(activity, "请先连接网络");
        } else {
            ServiceDialogHelper.openDialog(activity, "正在登录，请稍候...");
            new LoginRequestThread(this).start();
        }
    }
}
