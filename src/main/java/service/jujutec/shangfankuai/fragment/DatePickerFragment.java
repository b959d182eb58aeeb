/*
 * Dialog that lets the user pick a start date and an end date, then reports the range to a
 * registered listener. onCreateView finds the views, allocates the six-slot dateValues array and
 * sets both dates to today; onViewCreated then wires the clicks. Tapping either date label opens a
 * DatePicker alert seeded from the year/month/day fields and tagged with whether it edits the
 * start or the end. Confirm formats the range as display text and as two dash-separated dates,
 * hands them to the listener if one is set, and closes the dialog.
 */
package service.jujutec.shangfankuai.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

import org.apache.commons.lang.text.StrBuilder;

import service.jujutec.shangfankuai.R;

//日期选择对话框
public class DatePickerFragment extends DialogFragment implements 
		View.OnClickListener {
	/** ui**/
	private Button cancelButton;
	private Button confirmButton;
	/**日期**/
	int[] dateValues;
	int year = 0;
	/**
	 * Stored 1-based, so each DatePicker call subtracts one.
	 */
	int month = 0;
	int day = 0;
	int minute = 0;
	int hour = 0;
	String dateText;
	String endDateText;
	TextView startDateView;
	TextView endDateView;
	
	/**监听器**/
	private DateFinalChooseListener dateListener;
	
	/**监听绑定**/
	private void bindListeners() {
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}
	
	/**是否选择开始日期**/
	private void showDateDialog(final boolean isStart) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_date, null);
		DatePicker datePicker = (DatePicker) view.findViewById(R.id.dp_choose_date);
		datePicker.updateDate(year, month-1, day);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(isStart?"选择开始时间":"选择结束时间");
		builder.setView(view);
		builder.setPositiveButton("确定", new DateDialogConfirmListener(this, isStart));
		builder.setNegativeButton("取消", new DateDialogCancelListener(this));
		
		AlertDialog dialog = builder.create();
		dialog.show();
		// Keeps the soft keyboard hidden when the picker dialog appears.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// init runs after show and attaches the change listener with the same isStart flag, so the
		// handler knows which half of the range it edits.
		datePicker.init(year, month-1, day, new DateChangedListener(this, isStart));
	}
	
	/**初始化为当天日期**/
	private void initDate() {
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH)+1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		
		// Start and end both begin as today, so confirming without changes gives a one-day range.
		dateValues[0] = year;
		dateValues[1] = year;
		dateValues[2] = month;
		dateValues[3] = month;
		dateValues[4] = day;
		dateValues[5] = day;
		
		// Zero-pads to two digits, e.g. month 3 becomes "03".
		String sMonth = month< 10?"0"+month : month+"";
		String sDay = day< 10?"0"+day : day+"";
		
		dateText = year+"年"+sMonth+"月"+sDay+"日";
		endDateText = year+"年"+sMonth+"月"+sDay+"日";
		startDateView.setText(dateText);
		endDateView.setText(endDateText);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_start_date:
			showDateDialog(true);
			break;
		case R.id.tv_end_date:
			showDateDialog(false);
			break;
		case R.id.btn_date_cancle:
			dismiss();
			break;
		case R.id.btn_date_confirm:
			StringBuilder builder = new StringBuilder();
			
			// Accepts the range through three clause forms comparing year, then month, then day;
			// e.g. start month 3 day 20 and end month 4 day 5 in the same year fails the first
			// clause but passes the second. If none holds, builder stays empty and the listener
			// receives an empty result string.
			if((dateValues[0]<=dateValues[1]&&dateValues[2]<=dateValues[3]&&dateValues[4]<=dateValues[5])
			|| (dateValues[0]<=dateValues[1]&&dateValues[2]<dateValues[3])
			|| (dateValues[0]<dateValues[1])) {
				builder.append(dateValues[0])
				.append("年")
				.append((dateValues[2]<10)?("0"+dateValues[2]):dateValues[2])
				.append("月")
				.append((dateValues[4]<10)?("0"+dateValues[4]):dateValues[4])
				.append("日")
				.append("...")
				.append(dateValues[1])
				.append("年")
				.append((dateValues[3]<10)?("0"+dateValues[3]):dateValues[3])
				.append("月")
				.append((dateValues[5]<10)?("0"+dateValues[5]):dateValues[5])
				.append("日");
			} 
			
			//回调
			if(dateListener!=null) {
				// The start and end date strings are built whether or not the range check above
				// passed.
				StrBuilder firstDate1 = new StrBuilder();
				firstDate1.append(dateValues[0])
				.append("-")
				.append((dateValues[2]<10)?("0"+dateValues[2]):dateValues[2])
				.append("-")
				.append((dateValues[4]<10)?("0"+dateValues[4]):dateValues[4]);
				
				StrBuilder firstDate2 = new StrBuilder();
				firstDate2.append(dateValues[1])
				.append("-")
				.append((dateValues[3]<10)?("0"+dateValues[3]):dateValues[3])
				.append("-")
				.append((dateValues[5]<10)?("0"+dateValues[5]):dateValues[5]);
				
				dateListener.onDateFinalChoosed(builder.toString(),firstDate1.toString(),firstDate2.toString());
			}
			// Closes the dialog whether or not a listener was set.
			dismiss();
			break;
		}
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.dialog_choose_date, null);
		
		startDateView = (TextView) mView.findViewById(R.id.tv_start_date);
		endDateView = (TextView) mView.findViewById(R.id.tv_end_date);
		cancelButton = (Button) mView.findViewById(R.id.btn_date_cancle);
		confirmButton = (Button) mView.findViewById(R.id.btn_date_confirm);
		
		// Allocated before initDate, which writes into it.
		dateValues = new int[6];
		initDate();
		
		return mView;
	}
	
	//设置对话框宽度
	@Override
	public void onStart() {
		super.onStart();
		// Done in onStart because the dialog window exists by then; widens it to the full screen
		// width.
		getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Listeners are bound here because the views were found in onCreateView.
		bindListeners();
	}
	
	public interface DateFinalChooseListener {
		/**
		 * result is the display range or empty; firstDate1 and firstDate2 are the start and end
		 * dates as year-month-day joined by dashes.
		 */
		public void onDateFinalChoosed(String result,String firstDate1,String firstDate2);
	}
	
	public void setonDateFinalChooseListener(DateFinalChooseListener listener) {
		dateListener = listener;
	}
	
}
