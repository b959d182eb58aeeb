/*
 * Collects feedback text and an email address and sends them to the server. Both buttons get
 * listeners that take this activity. submitFeedback makes a blocking ApiService call and returns
 * the server's result_flag, and isValidEmail checks the address format. Results can be passed back
 * through the FeedbackHandler.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.service.ApiService;

public class FeedbackActivity extends Activity {

	/*
	 * 反馈意见:邮箱
	 */
	EditText contentInput, emailInput;
	private Button submitButton;
	private Button backButton;
	/**
	 * The flag of the last submission. submitFeedback sets it to -1 first, so a call that fails or
	 * gets null returns -1.
	 */
	int resultFlag;
	
	
	// 处理
	Handler handler = new FeedbackHandler(this);

	
	// 提交反馈
	final int submitFeedback(String content, String email) {

		ApiService mService = ApiService.getService();

		String ret;
		// Reset before the call so that an exception or a null reply yields -1 rather than a stale
		// flag.
		resultFlag = -1;

		try {
			ret = mService.feedBack(content, email);

			if (ret != null) {
				// Only Response.result_flag is read; a reply without it throws, the exception is
				// caught, and the flag stays -1.
				resultFlag = new JSONObject(ret).getJSONObject("Response")
						.getInt("result_flag");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultFlag;
	}

	private void initViews() {

		contentInput = (EditText) findViewById(R.id.edit_text_input);
		emailInput = (EditText) findViewById(R.id.edit_text_email);
		submitButton = (Button) findViewById(R.id.button_submit);
		backButton = (Button)findViewById(R.id.btn_back);
	}

	/*
	 * 判断电子邮件
	 */
	final boolean isValidEmail(String text) {
		String eMailAddressRule = "^([a-zA-Z0-9_.+-])+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-]{2,}))+$";
		Pattern p = Pattern.compile(eMailAddressRule);
		Matcher m = p.matcher(text);
		return m.matches();
	}

	private void setListeners() {

		backButton.setOnClickListener(new FeedbackBackListener(this));

		submitButton
				.setOnClickListener(new FeedbackSubmitListener(this));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);

		AppManager.getAppManager().addActivity(this);
		
		initViews();
		setListeners();
	}
}
