/*
 * Edits the receipt settings kept in the "resset" preferences: the weixin_barcode and
 * zhifubao_barcode strings and the isPayOnline flag. onCreate binds the views, attaches listeners
 * and then fills the views from the stored values. The two scan buttons start CamerActivity for a
 * result, with request codes 0 and 1. onActivityResult puts the returned "result" string into the
 * matching text field. The text watchers and the toggle listener are given this activity.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import service.jujutec.shangfankuai.R;

public class ReceiptAccountActivity extends Activity implements View.OnClickListener {

	private View leftLayout;

	EditText weixinEdit;

	EditText zhifubaoEdit;

	SharedPreferences prefs;

	private Button weixinButton;
	private Button zhifubaoButton;

	private ToggleButton payOnlineToggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receipt_account_set);
		findViews();
		// Listeners are attached before the stored values are loaded. So the setText and
		// setChecked calls below reach the watchers and the toggle listener, setChecked only when
		// the stored value is true.
		setListeners();

		prefs = getSharedPreferences("resset", MODE_PRIVATE);
		weixinEdit.setText(prefs.getString("weixin_barcode", ""));
		zhifubaoEdit.setText(prefs.getString("zhifubao_barcode", ""));
		payOnlineToggle.setChecked(prefs.getBoolean("isPayOnline", false));

	}

	private void findViews() {
		leftLayout = findViewById(R.id.layout_left);
		weixinButton = (Button) findViewById(R.id.bt_weixin);
		zhifubaoButton = (Button) findViewById(R.id.bt_zhifubao);
		weixinEdit = (EditText) findViewById(R.id.et_weixin);
		zhifubaoEdit = (EditText) findViewById(R.id.et_zhifubao);
		payOnlineToggle = (ToggleButton) findViewById(R.id.tbn_pay_online_save);
	}

	private void setListeners() {
		leftLayout.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
		zhifubaoButton.setOnClickListener(this);
		weixinEdit.addTextChangedListener(new WeixinTextWatcher(this));
		zhifubaoEdit.addTextChangedListener(new ZhifubaoTextWatcher(this));
		payOnlineToggle
				.setOnCheckedChangeListener(new PayOnlineCheckListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 处理扫描结果（在界面上显示）
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			String resultString = bundle.getString("result");
			// 微信
			if (requestCode == 0) {
				weixinEdit.setText(resultString);
			} else {
				zhifubaoEdit.setText(resultString);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		case R.id.bt_weixin:
			Intent weixinIntent = new Intent(this, CamerActivity.class);
			// The request code 0 here is the one onActivityResult checks to choose the weixin
			// field.
			startActivityForResult(weixinIntent, 0);
			break;
		case R.id.bt_zhifubao:
			Intent zhifubaoIntent = new Intent(this, CamerActivity.class);
			startActivityForResult(zhifubaoIntent, 1);
			break;

		}

	}
}
