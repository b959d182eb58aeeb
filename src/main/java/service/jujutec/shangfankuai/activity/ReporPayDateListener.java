/*
 * Receives the date chosen in a DatePickerDialog and stores the year, the 1-based month and the
 * day on ReporPayActivity. It writes the date as year-month-day, with month and day padded to two
 * digits, into the given TextView and into dateStr.
 */
package service.jujutec.shangfankuai.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

class ReporPayDateListener implements DatePickerDialog.OnDateSetListener{

	private final ReporPayActivity activity;
	private final TextView dateView;
	
	ReporPayDateListener(ReporPayActivity activity, TextView dateView) {
		this.activity = activity;
		this.dateView = dateView;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// 月份是从0开始算的，所以我显示的时候才加1；
		System.out.println(year + monthOfYear + dayOfMonth);
		activity.year = year;
		activity.month = monthOfYear + 1;
		activity.day = dayOfMonth;
		activity.monthStr = new StringBuilder().append(activity.month).toString();
		activity.dayStr = new StringBuilder().append(activity.day).toString();
		// Single-digit values get a leading zero. For example, picker month 0 and day 5 give month
		// 1, so monthStr is "01", dayStr is "05" and the text ends in "-01-05".
		if(activity.monthStr.length()==1){
			activity.monthStr = "0"+activity.monthStr;
		}else{
			activity.monthStr = new StringBuilder().append(activity.month).toString();
		}
		if(activity.dayStr.length()==1){
			activity.dayStr = "0"+activity.dayStr;
		}else{
			activity.dayStr = new StringBuilder().append(activity.day).toString();
		}
		dateView.setText(new StringBuilder()
				.append(activity.year).append("-")
				.append(activity.monthStr).append("-")
				.append(activity.dayStr).toString());
		activity.dateStr =  new StringBuilder()
		.append(activity.year).append("-")
		.append(activity.monthStr).append("-")
		.append(activity.dayStr).toString();
	}

}
