/*
 * Shows four editable discount settings stored in the cheap_info preferences, falling back to 0,
 * 95, 100 and 10 when a key is missing; each field gets its own text watcher, and the back button
 * closes the screen.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import service.jujutec.shangfankuai.R;

public class CheckOutCheapSelectActivity extends Activity implements
		View.OnClickListener {
	EditText cheapEdit;
	EditText discountEdit;
	EditText fullEdit;
	EditText reductionEdit;
	SharedPreferences prefs;
	private ImageView backButton;

	private void initViews() {
		cheapEdit = (EditText) findViewById(R.id.et_cheap);
		discountEdit = (EditText) findViewById(R.id.et_discount);
		fullEdit = (EditText) findViewById(R.id.et_man);
		reductionEdit = (EditText) findViewById(R.id.et_jian);
		backButton = (ImageView) findViewById(R.id.bt_back);
	}
	
	private void loadCheapInfo() {
		prefs = getSharedPreferences("cheap_info", MODE_PRIVATE);
		cheapEdit.setText(prefs.getString("cheap", "0"));
		discountEdit.setText(prefs.getString("discount", "95"));
		fullEdit.setText(prefs.getString("man", "100"));
		reductionEdit.setText(prefs.getString("jian", "10"));
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		cheapEdit.addTextChangedListener(new CheapTextWatcher(this));
		discountEdit.addTextChangedListener(new DiscountTextWatcher(this));
		fullEdit.addTextChangedListener(new FullTextWatcher(this));
		reductionEdit.addTextChangedListener(new ReductionTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		// Only the back button has this listener, so any click here closes the screen.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cheapinfo);
		initViews();
		bindListeners();
		// Runs after bindListeners, so setText on each field also fires its newly attached watcher
		// with the stored value.
		loadCheapInfo();
	}
}
