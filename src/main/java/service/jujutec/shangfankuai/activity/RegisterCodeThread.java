/*
 * Background request for an SMS verification code: it calls the activity's requestVerifyCode and
 * posts message 9533 with the reply's message and result_flag in a bundle.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCodeThread extends Thread{

	final RegisterHandler owner;
	 RegisterCodeThread( RegisterHandler owner)
	 {
		 this.owner=owner;
	 }
	 @Override
	 public void run() {
		 
		 JSONObject jsonObject=owner.activity.requestVerifyCode();
		 
		 Message m = new Message();
		 Bundle data = new Bundle();
		 // If a key is missing the exception is only logged, and the message is still sent with
		 // whatever was put into the bundle before the failure.
		 try {
			data.putString("message", jsonObject.getString("message"));
			data.putInt("result_flag", jsonObject.getInt("result_flag"));
		} catch (JSONException e) {
			Log.e(RegisteActivity.TAG, "json wrong");
			e.printStackTrace();
		}
		 m.setData(data);
		 m.what = 9533;
		 owner.activity.handler.sendMessage(m);
	}
}
