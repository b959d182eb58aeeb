package service.jujutec.shangfankuai.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import service.jujutec.shangfankuai.printer.DateUtils2;

/**
 * Writes the picked date into the given TextView. j is the picker's zero-based month and is passed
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
	public void onDateSet(DatePicker datepicker, int i, int j, int k) {
		String date = DateUtils2.getStartDate(i, j, k);
		dateView.setText(date);
	}
}
