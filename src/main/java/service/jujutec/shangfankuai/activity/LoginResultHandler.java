/*
 * Shows the password-reset result on the main thread. It reads "message" and "result_flag" from
 * the message bundle and logs both. It then shows a dialog with the message, whose confirm button
 * goes to ResultDialogClickListener with the flag; that listener closes the screen only when the
 * flag is 0.
 */
package service.jujutec.shangfankuai.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class LoginResultHandler extends Handler {
    final ResetPasswordSubmitListener owner;

    LoginResultHandler(ResetPasswordSubmitListener owner) {
        this.owner = owner;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        // 获取服务器返回的信息
        String loginMessage = msg.getData().getString("message");
        final int resultFlag = msg.getData().getInt("result_flag");

        Log.v(ResetPassword.TAG, "result_flag=" + resultFlag);
        Log.v(ResetPassword.TAG, "loginMessage = " + loginMessage);

        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity.activity,
                AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("验证信息").setMessage(loginMessage)
                .setPositiveButton("确定", new ResultDialogClickListener(this, resultFlag));
        builder.show();

    }
}
