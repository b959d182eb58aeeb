/*
 * Requires the phone and password fields to be filled, the trimmed phone to be exactly 11
 * characters and the trimmed password at least 6, and toasts at the first failure. On success it
 * stores the raw phone and password in the activity and starts a RegisteThread.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.widget.Toast;

/**
 *  注册验证事件监听器
 */
class RegisteValidateClickListener implements View.OnClickListener{
	
	/**
	 * Kept package-visible so that RegisteThread can reach the activity and its handler through
	 * this listener.
	 */
	final RegisteActivity activity;
	
	RegisteValidateClickListener(RegisteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.phoneEdit.getText().toString().equals("")) {
			Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
		}else if(activity.passwordEdit.getText().toString().equals("")){
			Toast.makeText(activity, "请输入密码", Toast.LENGTH_SHORT).show();
		}else if(activity.phoneEdit.getText().toString().trim().length()!=11){
			Toast.makeText(activity, "手机号格式输入不正确！", Toast.LENGTH_SHORT).show();
		}else if(activity.passwordEdit.getText().toString().trim().length()<6){
			Toast.makeText(activity, "密码输入格式不正确！", Toast.LENGTH_SHORT).show();
		}else{
			activity.phone = activity.phoneEdit.getText().toString();
			activity.encodedPassword = activity.passwordEdit.getText().toString();
			new RegisteThread(RegisteValidateClickListener.this).start();
		}
	}
}
