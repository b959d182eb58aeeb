/*
 * Handles a date pick on the returned-dish report. It stores the year, the 1-based month and the
 * day on the activity and zero-pads the month and day. It then writes the same dash-separated text
 * to the TextView given at construction and to the activity's dateText.
 */
package service.jujutec.shangfankuai.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

class RetreatFoodDateListener implements DatePickerDialog.OnDateSetListener {
	final ReprotRetreatFoodActivity activity;
	/**
	 * The target view is fixed per instance rather than read from the activity.
	 */
	private final TextView dateText;

	RetreatFoodDateListener(ReprotRetreatFoodActivity reprotRetreatFoodActivity, TextView textView) {
		this.activity = reprotRetreatFoodActivity;
		this.dateText = textView;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
		System.out.println(year + monthOfYear + dayOfMonth);
		this.activity.year = year;
		this.activity.month = monthOfYear + 1;
		this.activity.day = dayOfMonth;
		this.activity.monthText = this.activity.month + "";
		this.activity.dayText = this.activity.day + "";
		// Example: monthOfYear 8 becomes month 9, shown as "09"; day 21 is left as "21".
		if (this.activity.monthText.length() == 1) {
			this.activity.monthText = "0" + this.activity.monthText;
		} else {
			this.activity.monthText = this.activity.month + "";
		}

		if (this.activity.dayText.length() == 1) {
			this.activity.dayText = "0" + this.activity.dayText;
		} else {
			this.activity.dayText = this.activity.day + "";
		}

		this.dateText.setText(new StringBuilder().append(this.activity.year).append("-").append(this.activity.monthText).append("-").append(this.activity.dayText).toString());

		this.activity.dateText = new StringBuilder().append(this.activity.year).append("-").append(this.activity.monthText).append("-").append(this.activity.dayText).toString();
	}
}
