/*
 * Screen for starting an expense record: it shows today's date and lets the user pick another one
 * in a dialog. onCreate must run initData before initViews, because initViews writes currentDate
 * into the text view and only setCurrentDate sets it. Tapping the date text inflates a DatePicker
 * opened at the date read by initCalendar. Date changes and the confirm button are handled by
 * DateChangedListener and RestoreRemarkListener, which both receive this activity.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import service.jujutec.shangfankuai.R;

public class CreateExpenseRecordActivity extends Activity implements View.OnClickListener {
	private ImageView backButton; //返回按钮
	TextView selectTimeText; //选择时间
	String pickedDate;
	private AlertDialog.Builder dialogBuilder; 	// 对话框
	private   DatePicker datePicker; //日期选择器
	private Calendar calendar;
	/**
	 * month comes from Calendar and is zero-based, so 0 means January, as DatePicker.init expects.
	 */
	private int year, month, day; //年，月，日
	private String currentDate;
	private void initViews(){
		backButton = (ImageView) findViewById(R.id.im_spindupback);
		selectTimeText = (TextView) findViewById(R.id.tv_selecttime);
		
		selectTimeText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		selectTimeText.setText(currentDate);
	}
	
	private void initData(){
		initCalendar();
		setCurrentDate();
	}
	
	private void setCurrentDate(){
		Date date = new Date();
		// The displayed string uses a one-based, two-digit month, unlike the month field.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd"); 
		currentDate = sdf.format(date);
	}
	
	private void initCalendar(){
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.im_spindupback:
			finish();
			break;
		case R.id.tv_selecttime:
			View dialog_layout = LayoutInflater.from(this).inflate(
					R.layout.datepicker, null, false);
			datePicker = (DatePicker) dialog_layout
					.findViewById(R.id.picker_dialog);
			datePicker.init(year, calendar.get(Calendar.MONTH), day,
					new DateChangedListener(this));
			
			dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setView(dialog_layout);
			dialogBuilder.setPositiveButton("确定", new RestoreRemarkListener(this));
			// A null listener just closes the dialog with no other action.
			dialogBuilder.setNegativeButton("消极", null);
			dialogBuilder.create().show();
			
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_expense_record);
		// This order matters: initViews reads currentDate, which initData sets.
		initData();
		initViews();
	}
}
