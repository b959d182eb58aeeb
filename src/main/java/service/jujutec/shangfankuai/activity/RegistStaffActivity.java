/*
 * Registers a staff phone number using an SMS verification code. onCreate takes phone and password
 * from the launching intent's extras and prefills the two fields. The SMS button runs SmsSendTask
 * with the phone currently typed and starts an SmsCountdownRunnable thread. The register button
 * requires a non-empty code, then RegisterStaffTask sends phone, converted password and code, and
 * reads Response.result_flag.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.printer.CryptoUtils;
import service.jujutec.shangfankuai.service.ApiService;

public class RegistStaffActivity extends Activity implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText passwordEdit;
    private EditText smsEdit;
    Button smsButton;
    private Button registButton;

    /**
     * Taken from intent extras in onCreate and used only to prefill the fields; later edits in the
     * fields are what gets sent.
     */
    String phone;
    String password;

    private SmsSendTask smsTask;
    private RegisterStaffTask registTask;

    private void findViews() {
        phoneEdit = (EditText) findViewById(R.id.regist_staff_phone);
        passwordEdit = (EditText) findViewById(R.id.regist_staff_password);
        smsEdit = (EditText) findViewById(R.id.regist_staff_sms);
        smsButton = (Button) findViewById(R.id.regist_staff_getSMS);
        registButton = (Button) findViewById(R.id.regist_staff_registStaff);
    }

    private void fillFields() {
        phoneEdit.setText(phone);
        passwordEdit.setText(password);
    }

    private void setListeners() {
        smsButton.setOnClickListener(this);
        registButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_staff_getSMS :

                // Sends the phone currently entered in phoneEdit.
                smsTask = new SmsSendTask();
                // Reads the field at click time, so a phone edited after prefill is the one that
                // gets the code.
                smsTask.execute(phoneEdit.getText().toString());

				// A new thread is started on every click, together with each SMS request.
				new Thread(new SmsCountdownRunnable(this)).start();
                break;
            case R.id.regist_staff_registStaff :
            	// A new task is built on each click because an AsyncTask instance can execute only
            	// once.
            	registTask = new RegisterStaffTask();
            	 Log.e("Geeovo", "sms.getText().toString()----------->"+smsEdit.getText().toString());
        		// Only the code is checked for emptiness; phone and password go as typed.
        		if ( !TextUtils.isEmpty(smsEdit.getText().toString()) ) {
        			registTask.execute(phoneEdit.getText().toString(), passwordEdit.getText().toString(), smsEdit.getText().toString());
				}else {
					ToastUtil.makeShortText(this, "请输入有效的验证码");
				}
                break;
            default :
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_staff);

        // The launching intent must carry extras; a missing "phone" or "password" key yields null.
        Bundle bundle = getIntent().getExtras();
        phone = bundle.getString("phone");
        password = bundle.getString("password");

        findViews();
        // Must come after findViews, which assigns the EditTexts it writes into.
        fillFields();
        setListeners();
    }
    /**
     * 请求验证码
     *
     */
    class SmsSendTask extends AsyncTask<String, Void, String>{
    	
		@Override
		protected String doInBackground(String... params) {
			String mobile = params[0]; // 手机号
			try {
				// The server reply is only logged and null is returned, so onPostExecute receives
				// null and shows nothing.
				Log.e("Geeouo", "发送验证码返回的jsonResult ======="+ApiService.getService().getVerifyCode(mobile) );
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
    	
    }
    /**
	 * 注册员工
	 *
	 */
	class RegisterStaffTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Order matches the execute call: phone, password, SMS code.
			String phone = params[0];
			String password = params[1];
			String sms = params[2];
			String  jsonResult = null;
			
			try {
				
				// The password goes through CryptoUtils.getUrlPassword before sending, as in
				// member creation.
				jsonResult = ApiService.getService().getRegisterUrl(phone, CryptoUtils.getUrlPassword(password), sms);
				Log.e("Geeouoovo", "注册员工返回的jsonResult" +jsonResult );
				JSONObject responseObj = new JSONObject(jsonResult);
				// If "Response" is absent this is null and the next line throws. That exception,
				// or one from a null or malformed reply, is caught below and no toast is shown.
				JSONObject dataObj = responseObj.optJSONObject("Response");
				String message = dataObj.optString("message");
				// Any result_flag other than 0 is a failure, and the server's message (such as
				// 手机验证码错误! or 手机号码已注册) is shown.
				if (dataObj.optInt("result_flag", -1) != 0) {
					ToastUtil.makeShortText(RegistStaffActivity.this, message);
				}else {
					ToastUtil.makeShortText(RegistStaffActivity.this, "员工手机号注册成功!");
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Always returns null; the outcome is handled entirely inside doInBackground.
			return null;
		}
	}
}
