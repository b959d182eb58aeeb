package service.jujutec.shangfankuai.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps startTime and endTime on the whole day shown in the date view, in the same form as the
 * queries: "D%2000:00:00" to "D%2023:59:59".
 */
class DateTextWatcher implements TextWatcher {
	final NewReportActivity activity;

	DateTextWatcher(NewReportActivity newreportactivity) {
		activity = newreportactivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String date = s.toString();
		activity.startTime = date + "%2000:00:00";
		activity.endTime = date + "%2023:59:59";
	}
}
