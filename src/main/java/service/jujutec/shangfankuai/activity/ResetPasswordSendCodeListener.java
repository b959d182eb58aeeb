/*
 * Validates the phone number entered on the reset screen. Only when it passes does it start a
 * background thread that has the activity request a verification code.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.printer.CommonUtil;

class ResetPasswordSendCodeListener implements View.OnClickListener {
    final ResetPassword activity;
    private Handler handler;

    ResetPasswordSendCodeListener(ResetPassword resetPassword) {
        this.activity = resetPassword;
        handler = new ResetPasswordCodeHandler(this);
    }

    @Override
    public void onClick(View arg0) {
        // The trimmed number is stored on the activity before validation, even if a check below
        // then rejects it.
        this.activity.username = this.activity.usernameEdit.getText().toString().trim();
        if (this.activity.usernameEdit.getText().toString().equals("")) {
            Toast.makeText(this.activity.activity, "请输入手机号", Toast.LENGTH_LONG).show();
        } else if (!CommonUtil.checkMobileNumberSimple(this.activity.usernameEdit.getText().toString())) {
            ToastUtil.makeShortText(this.activity.activity, "手机格式不正确");
        } else {
            if (!this.activity.usernameEdit.getText().toString().trim().equals("")) {
                // The thread starts only when isEmail accepts the stored username; otherwise the
                // click ends with no message.
                if (this.activity.isEmail(this.activity.username)) {
                    new ResetPasswordSendCodeThread(this).start();
                }
            } else {
                // Reached only when the number passes the format check but trims to empty.
                Toast.makeText(this.activity.getApplicationContext(), "验证错误，请重试", Toast.LENGTH_LONG).show();
            }
        }
    }
}
