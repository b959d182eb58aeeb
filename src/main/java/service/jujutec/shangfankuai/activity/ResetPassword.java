/*
 * Resets a password using a verification code. requestVerifyCode asks the server to send a code
 * for the entered username, and resetPassword submits the username, the encoded password and the
 * code. Each method parses the JSON "Response" object and reports its outcome only as a message
 * code sent to ResetPasswordHandler. onCreate attaches the back, send-code and submit listeners
 * and creates a 120-second countdown that locks the send-code button.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.printer.CryptoUtils;
import service.jujutec.shangfankuai.service.ApiService;

public class ResetPassword extends Activity{
	
	public static String TAG= ResetPassword.class.getSimpleName();
	
	EditText usernameEdit;
	EditText passwordEdit;
	EditText codeEdit;
	private Button getCodeButton;
	private Button submitButton;
	private ImageView backIcon;
	String username;
	private String password;
	private String verifyCode;
	ResetPassword activity = this;
	/**
	 * Receives outcome codes from both network methods: 0, 1 or 2 from resetPassword, and 3, 4 or
	 * 5 from requestVerifyCode.
	 */
	private Handler handler = new ResetPasswordHandler(this);

	/**
	 * Created in onCreate with 120 seconds of one-second ticks, and cancelled in onDestroy.
	 */
	CodeCountDownTimer countDownTimer;
	
	/**
	 * Requests a code for the trimmed username: Response.result-code 0 posts 3, any other value
	 * posts 4 with the server message, and a null reply or any exception, such as a missing key,
	 * posts 5.
	 */
	final void requestVerifyCode(){
		ApiService api = ApiService.getService();
		username = usernameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString();
		password = CryptoUtils.getUrlPassword(password);
		Message msg = null;
		String ret;
		try{
			if((ret = api.getResetVerifyCode(username)) != null){
				JSONObject jsonObject = new JSONObject(ret);
				JSONObject json = jsonObject.getJSONObject("Response");
				int result = json.getInt("result-code");
				msg = new Message();
				if(result == 0){
					handler.sendEmptyMessage(3);
				}else{
					msg.what = 4;
					msg.obj = json.getString("message");
					handler.sendMessage(msg);
				}
			}else{
				handler.sendEmptyMessage(5);
			}
		}catch(Exception e){
			e.printStackTrace();
			handler.sendEmptyMessage(5);
		}
			
	}
	
	final boolean isEmail(String email){
		if(email.contains("@")){
		}else{
			return true;
		}
		return true;
	}
	
	/**
	 * Response.result_flag 0 posts 0, any other flag posts 1 with the server message, and a null
	 * reply or any exception posts 2; this reply is keyed result_flag, while the code request uses
	 * result-code.
	 */
	final void resetPassword(){
		
		ApiService api = ApiService.getService();
		username = usernameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString();
		verifyCode = codeEdit.getText().toString();
		// Only the encoded form of the password is sent.
		password = CryptoUtils.getUrlPassword(password);
	 	Log.v(TAG, "doRegiste");
		Message msg = null;
		String ret;
		try{
			ret = api.resetPasswordByCode(username,password,verifyCode);
			
			Log.v(TAG, "ret = "+ret);
			
			if(ret != null){
					
				JSONObject jsonObject = new JSONObject(ret);
				JSONObject json = jsonObject.getJSONObject("Response");
				int result = json.getInt("result_flag");
				msg = new Message();
				
				if(result == 0){
					handler.sendEmptyMessage(0);
				}else{
					msg.what = 1;
					msg.obj = json.getString("message");
					handler.sendMessage(msg);
				}
			}else{
				handler.sendEmptyMessage(2);
			}

		}catch(Exception e){
			e.printStackTrace();
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resetpass);
		
		
		AppManager.getAppManager().addActivity(this);//添加Activity到堆栈
		
		countDownTimer = new CodeCountDownTimer(1000 * 120, 1000);
		
		usernameEdit = (EditText)findViewById(R.id.rest_username);
		
		passwordEdit = (EditText)findViewById(R.id.rest_pass);
		
		codeEdit = (EditText)findViewById(R.id.reset_code);
		
		getCodeButton = (Button)findViewById(R.id.reset_getcode);
		
		backIcon = (ImageView)findViewById(R.id.btn_back);
		
		backIcon.setOnClickListener(new ResetPasswordCancelListener(this));
		
		getCodeButton.setOnClickListener(new ResetPasswordSendCodeListener(this));
		
		submitButton = (Button)findViewById(R.id.reset_submit);
		
		submitButton.setOnClickListener(new ResetPasswordSubmitListener(this));
		
		
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks from touching the button after the screen is gone.
		if(countDownTimer != null){
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
	
	/**
	 * Keeps the send-code button disabled while counting down and restores it at the end.
	 */
	class CodeCountDownTimer extends CountDownTimer{

		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCodeButton.setText("重新验证");
			getCodeButton.setEnabled(true);
			getCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCodeButton.setClickable(false);
			getCodeButton.setEnabled(false);
			// Shows the whole seconds left; for example, 119500 ms displays as 119 seconds.
			getCodeButton.setText(millisUntilFinished / 1000 + "秒");
		}
		
		
	}
}
