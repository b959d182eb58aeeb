/*
 * Turns reset-password worker messages into toasts on the handler's thread. Messages 0 and 2
 * report a successful change or a network failure, and 1 and 4 show the server text carried in
 * obj. Message 3 confirms the code was sent and starts the countdown, and 5 reports that the code
 * request failed.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import service.jujutec.shangfankuai.request.ToastUtil;

class ResetPasswordHandler extends Handler{
	private String message;
	final ResetPassword activity;

	ResetPasswordHandler(ResetPassword resetPassword1) {
		this.activity = resetPassword1;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ToastUtil.makeShortText(this.activity.activity, "修改成功！");
			break;
		case 2:
			ToastUtil.makeShortText(this.activity.activity, "修改失败，请检查网络");
			break;
		case 3:
			Toast.makeText(this.activity.getApplicationContext(), "请查收验证码", Toast.LENGTH_LONG).show();
			activity.countDownTimer.start();
			break;
		case 1:
			// obj must be a String, or the cast throws.
			message = (String) msg.obj;
			ToastUtil.makeShortText(this.activity.activity, message);
			break;
		case 4:
			message = (String) msg.obj;

			ToastUtil.makeShortText(this.activity.activity, message);
			break;
		case 5:
			ToastUtil.makeShortText(this.activity.activity, "获取验证码失败，请检查网络");
		default:
			break;
		}
	}
}
