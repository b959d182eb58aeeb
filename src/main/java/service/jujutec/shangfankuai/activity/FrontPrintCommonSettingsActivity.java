/*
 * Edits the front-desk printing options kept in the "user" SharedPreferences: font size, print
 * count, and optional ticket header and footer text with their on/off boxes. initView finds the
 * widgets and initData fills them, so initData needs initView to have run first. The defaults are
 * small font, count 1, header and footer off, and empty text. saveSettings writes every field
 * back; it runs on saveAndFinish and after a back press.
 */
package service.jujutec.shangfankuai.activity;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import service.jujutec.shangfankuai.R;

/**
 * 前台打印通用设置
 */
public class FrontPrintCommonSettingsActivity extends BaseActivity {

	private RadioButton smallFontRadio,bigFontRadio;
	private EditText printCountInput;
	private EditText headInput,tailInput;
	private CheckBox headCheckBox,tailCheckBox;
	private SharedPreferences preferences;
	
	@Override
	protected void initListeners() {
		
	}
	
	@Override
	protected void saveAndFinish() {
		
		saveSettings();
		finish();
	}
	
	@Override
	public View getContentView() {
		return View.inflate(context, R.layout.activity_front_print_common_settings, null);
	}
	
	@Override
	public void initData() {
		
		// The same "user" file and keys are written back in saveSettings.
		preferences=getSharedPreferences("user", MODE_PRIVATE);
		boolean isSmallFont = preferences.getBoolean("is_front_print_fontSmall", true);
		smallFontRadio.setChecked(isSmallFont);
		// The two radios are always set as opposites from one stored flag.
		bigFontRadio.setChecked(!isSmallFont);
		
		headCheckBox.setChecked(preferences.getBoolean("is_print_tickethead", false));
		tailCheckBox.setChecked(preferences.getBoolean("is_print_tickettail", false));
		
		// The stored int is shown as text; saveSettings parses it back.
		printCountInput.setText(preferences.getInt("front_print_num", 1)+"");
		
		headInput.setText(preferences.getString("tickethead", ""));
		tailInput.setText(preferences.getString("tickettail", ""));
		
	}
	
	@Override
	public void initView() {
		setTitleText("前台打印通用设置");
		setRightButtonVisibility(View.GONE);
		
		smallFontRadio = (RadioButton) findViewById(R.id.rb_front_print_smallfont);
		bigFontRadio = (RadioButton) findViewById(R.id.rb_front_print_bigfont);
		printCountInput = (EditText ) findViewById(R.id.et_front_print_num);
		
		headInput = (EditText) findViewById(R.id.et_front_print_head);
		tailInput = (EditText) findViewById(R.id.et_front_print_tail);
		
		headCheckBox = (CheckBox) findViewById(R.id.cb_front_print_head);
		tailCheckBox = (CheckBox) findViewById(R.id.cb_front_print_tail);
		
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	private void saveSettings() {
		
		SharedPreferences.Editor edit = preferences.edit();
		
		edit.putBoolean("is_front_print_fontSmall", smallFontRadio.isChecked());
		// An empty field keeps the stored count; the field accepts digits only.
		if (!TextUtils.isEmpty(printCountInput.getText().toString())) {
			// A digit string above 2147483647 makes parseInt throw NumberFormatException.
			edit.putInt("front_print_num", Integer.parseInt(printCountInput.getText().toString()));
		}
		
		edit.putBoolean("is_print_tickethead", headCheckBox.isChecked());
		edit.putBoolean("is_print_tickettail", tailCheckBox.isChecked());
		// The header and footer are trimmed before saving, so surrounding spaces are not stored.
		edit.putString("tickethead", headInput.getText().toString().trim());
		edit.putString("tickettail", tailInput.getText().toString().trim());
		
		// commit writes synchronously, so the values are saved before finish runs.
		edit.commit();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed; the widget fields are still readable, so the settings
		// are saved on the back key too.
		saveSettings();
	}
}
