/*
 * Checks the reset form in a fixed order: phone present, phone format, code present, code exactly
 * six characters after trimming, password present, password at least six after trimming. It shows
 * the first failure as a toast, and only a fully valid form starts BackgroundTaskThread.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.printer.CommonUtil;

class ResetPasswordSubmitListener implements View.OnClickListener {
	final ResetPassword activity;
	private Handler handler;

	ResetPasswordSubmitListener(ResetPassword resetPassword) {
		this.activity = resetPassword;
		handler = new LoginResultHandler(this);
	}

	@Override
	public void onClick(View arg0) {
		if (this.activity.usernameEdit.getText().toString().equals("")) {
			Toast.makeText(this.activity.activity, "请输入手机号", Toast.LENGTH_LONG).show();
		} else if (!CommonUtil.checkMobileNumberSimple(this.activity.usernameEdit.getText().toString())) {
			ToastUtil.makeShortText(this.activity.activity, "手机格式不正确");
		} else if (this.activity.codeEdit.getText().toString().equals("")) {
			Toast.makeText(this.activity.activity, "请输入验证码", Toast.LENGTH_LONG).show();
		} else if (this.activity.codeEdit.getText().toString().trim().length() != 6) {
			Toast.makeText(this.activity.activity, "验证码格式错误", Toast.LENGTH_LONG).show();
		} else if (this.activity.passwordEdit.getText().toString().equals("")) {
			Toast.makeText(this.activity.activity, "请输入密码", Toast.LENGTH_LONG).show();
		} else if (this.activity.passwordEdit.getText().toString().trim().length() < 6) {
			Toast.makeText(this.activity.activity, "密码格式错误", Toast.LENGTH_LONG).show();
		} else {
			new BackgroundTaskThread(this).start();
		}
	}
}
