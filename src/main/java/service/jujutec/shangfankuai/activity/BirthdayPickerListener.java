package service.jujutec.shangfankuai.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 选择生日后以 yyyy-MM-dd 填入输入框
 */
class BirthdayPickerListener implements DatePickerDialog.OnDateSetListener {

	final AddOrModifyMemberActivity activity;

	BirthdayPickerListener(AddOrModifyMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The picker's month is zero-based, so add one. Month 3, day 7 give "1990-03-07".
		activity.birthdayInput.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
	}
}
