/*
 * Screen with one toggle for online payment. The toggle starts from the stored value, false if
 * none was saved, and PayOnlineCheckedListener handles later changes.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import service.jujutec.shangfankuai.R;

/**
 * 在线支付开关，存在"resset"的isPayOnline里
 */
public class PayOnlineActivity extends Activity implements View.OnClickListener {
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_online);
		findViewById(R.id.bt_back).setOnClickListener(this);
		prefs = getSharedPreferences("resset", MODE_PRIVATE);
		ToggleButton payOnlineToggle = (ToggleButton) findViewById(R.id.tbn_pay_online);
		// Set before the listener is attached, so loading the stored value does not trigger a
		// write.
		payOnlineToggle.setChecked(prefs.getBoolean("isPayOnline", false));
		payOnlineToggle.setOnCheckedChangeListener(new PayOnlineCheckedListener(this));
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this handler, so any click that reaches it
		// closes the screen.
		finish();
	}
}
