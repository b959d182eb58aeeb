/*
 * Writes the date chosen in a date dialog into the TextView it was built with, so one class serves
 * every date field that passes its own view.
 */
package service.jujutec.shangfankuai.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

/**
 * 日期选择：把选中的日期以yyyy-MM-dd写入传入的TextView（生日、有效期）
 */
class DatePickListener implements DatePickerDialog.OnDateSetListener {
	/**
	 * Set by the constructor; onDateSet writes only through dateView.
	 */
	final Context context;
	/** 显示日期的TextView */
	private final TextView dateView;

	DatePickListener(Context context, TextView dateView) {
		this.context = context;
		this.dateView = dateView;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The picker's month is zero-based, so add one. Month 7, day 8 of 1980 give "1980-08-08".
		dateView.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
	}
}
