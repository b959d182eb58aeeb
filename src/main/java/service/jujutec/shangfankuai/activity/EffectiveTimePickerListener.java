package service.jujutec.shangfankuai.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 选择有效期后以 yyyy-MM-dd 填入输入框
 */
class EffectiveTimePickerListener implements DatePickerDialog.OnDateSetListener {

	final AddOrModifyMemberActivity activity;

	EffectiveTimePickerListener(AddOrModifyMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The picker's month is zero-based, so add one. Month 3, day 7 give "1990-03-07".
		activity.effectiveTimeInput.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
	}
}
