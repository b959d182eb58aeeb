package service.jujutec.shangfankuai.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import service.jujutec.shangfankuai.printer.DateUtils2;

/**
 * Writes the picked date into the given TextView. month is the picker's zero-based month and is passed
 * on unchanged.
 */
class EmployeeDateSetListener implements DatePickerDialog.OnDateSetListener {
	final NewEmployeeActivity activity;

	private final TextView dateView;

	EmployeeDateSetListener(NewEmployeeActivity newemployeeactivity, TextView textview) {
		activity=newemployeeactivity;
		dateView = textview;
	}

	@Override
	public void onDateSet(DatePicker datepicker, int year, int month, int day) {
		String date = DateUtils2.getStartDate(year, month, day);
		dateView.setText(date);
	}
}
