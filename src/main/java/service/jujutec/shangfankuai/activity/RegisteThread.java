/*
 * Runs RegisteActivity.checkUsername off the UI thread. Its int result is posted to the activity's
 * handler in a Bundle under "result_flag", with what 9534.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Bundle;
import android.os.Message;

/**
 * 验证用户注册线程
 */
class RegisteThread extends Thread{

	private final RegisteValidateClickListener validateListener;
	
	RegisteThread(RegisteValidateClickListener validateListener){
		this.validateListener = validateListener;
	}
	
	@Override
	public void run() {
		int result = validateListener.activity.checkUsername();
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putInt("result_flag", result);
		msg.setData(data);
		msg.what = 9534;
		validateListener.activity.handler.sendMessage(msg);	
	}
}
