package service.jujutec.shangfankuai.fragment;

import android.widget.DatePicker;

/**
 * Keeps the date the picker currently shows in the fragment's year, month and day. month is
 * stored 1-12, so the picker's 0-based month is shifted by one. The start/end slot is chosen only
 * when the dialog is confirmed.
 */
class DateChangedListener implements DatePicker.OnDateChangedListener {
	final DatePickerFragment fragment;

	DateChangedListener(DatePickerFragment fragment, boolean isStart) {
		this.fragment = fragment;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		fragment.year = year;
		fragment.month = monthOfYear + 1;
		fragment.day = dayOfMonth;
	}
}
