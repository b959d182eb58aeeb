/*
 * Printer settings screen that keeps three switches in the "user" preferences: is_wifi_print,
 * use_bluetooth and use_hongzhi_printer. initView looks up the rows and toggles and registers this
 * activity as their listener. It must run before initData, which loads the stored flags into those
 * toggles. The Bluetooth and hongzhi switches are kept mutually exclusive. Clicking a row opens
 * another screen or, for the Bluetooth row, a 58mm/80mm choice dialog.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.helper.AidlUtils;

public class PrinterSettingActivity extends BaseActivity implements
		 CompoundButton.OnCheckedChangeListener{
    private View reviseMerchantNameLayout;
	private View frontPrintSwitchLayout;
	private View wifiPrintSwitchLayout;
	private View frontPrintSettingLayout;
	private ToggleButton frontPrintToggle;
	private ToggleButton wifiPrintToggle;
	private ToggleButton hongzhiPrintToggle;
	 SharedPreferences preferences ;
	 /**
	  * Copies of the two exclusive flags, kept in step with their toggles by onCheckedChanged.
	  */
	 private boolean useBluetooth,useHongzhi;
	 
	
	private void openActivity(Class<?> className) {
		Intent intent = new Intent(PrinterSettingActivity.this,
				className);
		startActivity(intent);
	}

	/**
	 * The NewLand POS printer for WaiMaiActivity. This screen binds no NewLand printer service, so
	 * there is none to hand out.
	 */
	public static AidlUtils getAidlUtils() {
		return null;
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void goBack() {
		finish();
	}

	@Override
	public View getContentView() {
		return View.inflate(PrinterSettingActivity.this, R.layout.activity_printer_setting, null);
	}

	@Override
	public void initData() {
		// Requires initView to have run, because the toggles are used right away.
		preferences = getSharedPreferences("user",Context.MODE_PRIVATE);
		boolean isWifiPrint = preferences.getBoolean("is_wifi_print", false);
		wifiPrintToggle.setChecked(isWifiPrint);
		useBluetooth = preferences.getBoolean("use_bluetooth", false);
		// If listeners are attached, any setChecked here that changes a toggle fires
		// onCheckedChanged; with both flags stored true, restoring hongzhi turns Bluetooth off, so
		// loading ends with only hongzhi on.
		frontPrintToggle.setChecked(useBluetooth);
		useHongzhi = preferences.getBoolean("use_hongzhi_printer", false);
		hongzhiPrintToggle.setChecked(useHongzhi);
		
	}
	@Override
	public void initView() {
		setTitle("打印机设置");
		showSettingImage(View.GONE);
		frontPrintSwitchLayout = findViewById(R.id.layout_bluetooth_printer_setting);
		wifiPrintSwitchLayout = findViewById(R.id.layout_wifi_printer_setting);
		reviseMerchantNameLayout = findViewById(R.id.layout_printer_purchase);
		frontPrintSettingLayout = findViewById(R.id.layout_front_print_common_setting);
		frontPrintToggle = (ToggleButton)findViewById(R.id.tbn_use_bluetooth_printer);
		wifiPrintToggle = (ToggleButton)findViewById(R.id.tbn_use_wifi_printer);
		hongzhiPrintToggle = (ToggleButton)findViewById(R.id.tbn_use_hongzhi_printer);
		frontPrintSwitchLayout.setOnClickListener(this);
		wifiPrintSwitchLayout.setOnClickListener(this);
		reviseMerchantNameLayout.setOnClickListener(this);
		frontPrintSettingLayout.setOnClickListener(this);
		frontPrintToggle.setOnCheckedChangeListener(this);
		wifiPrintToggle.setOnCheckedChangeListener(this);
		hongzhiPrintToggle.setOnCheckedChangeListener(this);
		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch(buttonView.getId()){
			case R.id.tbn_use_bluetooth_printer:
				// Each change is committed at once, so the stored flag always matches the toggle.
				preferences.edit().putBoolean("use_bluetooth", isChecked).commit();
				useBluetooth = isChecked;
				// Turning Bluetooth on while hongzhi is on clears useHongzhi; setChecked(false)
				// then fires this method for the hongzhi toggle, which stores false and leaves
				// Bluetooth alone.
				if(useBluetooth && useHongzhi){
					useHongzhi = false;
					hongzhiPrintToggle.setChecked(false);
				}
				break;
			case R.id.tbn_use_wifi_printer:
				preferences.edit().putBoolean("is_wifi_print", isChecked).commit();
				break;
			case R.id.tbn_use_hongzhi_printer:
				preferences.edit().putBoolean("use_hongzhi_printer", isChecked).commit();
				useHongzhi = isChecked;
				// Mirror of the Bluetooth case: turning hongzhi on unchecks Bluetooth, and that
				// callback stores use_bluetooth as false.
				if(useHongzhi && useBluetooth){
					useBluetooth = false;
					frontPrintToggle.setChecked(false);
				}
				break;
			default:break;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_front_print_common_setting:
			openActivity(FrontPrintCommonSettingsActivity.class);
			break;
		case R.id.layout_wifi_printer_setting:
			openActivity(PrintActivity.class);
			break;
		case R.id.layout_bluetooth_printer_setting:
			// A new dialog is built on each click of the Bluetooth row.
			final Dialog dialog = new Dialog(PrinterSettingActivity.this, R.style.MyDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.logout_dialog_print);
			Button print58 = (Button) dialog.findViewById(R.id.printer58);
			Button print80 = (Button) dialog.findViewById(R.id.printer80);
			print58.setText("58mm");
			print80.setText("80mm");
			// Both listeners receive this dialog together with the activity.
			print58.setOnClickListener(new PrinterSettingBluetoothOffListener(
					PrinterSettingActivity.this, dialog));
			print80.setOnClickListener(new PrinterSettingZjListener(
					PrinterSettingActivity.this, dialog));
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			break;
		case R.id.layout_printer_purchase:
			openActivity(PrinterexplainActivity.class);
			break;

		default:
			break;
		}
		
	}

}
