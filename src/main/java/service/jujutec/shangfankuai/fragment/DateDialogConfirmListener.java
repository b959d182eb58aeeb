package service.jujutec.shangfankuai.fragment;

import android.content.DialogInterface;

/**
 * Confirm button of the date dialog. The picked year, month and day go into the start pair
 * (indexes 0, 2, 4) or the end pair (1, 3, 5) of dateValues, and the matching text view shows
 * them, e.g. "2024年03月05日".
 */
class DateDialogConfirmListener implements DialogInterface.OnClickListener {
	final DatePickerFragment fragment;
	private final boolean isStart;

	DateDialogConfirmListener(DatePickerFragment fragment, boolean isStart) {
		this.fragment = fragment;
		this.isStart = isStart;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String sMonth = fragment.month < 10 ? "0" + fragment.month : fragment.month + "";
		String sDay = fragment.day < 10 ? "0" + fragment.day : fragment.day + "";
		if (isStart) {
			fragment.dateValues[0] = fragment.year;
			fragment.dateValues[2] = fragment.month;
			fragment.dateValues[4] = fragment.day;
			fragment.dateText = fragment.year + "年" + sMonth + "月" + sDay + "日";
			fragment.startDateView.setText(fragment.dateText);
		} else {
			fragment.dateValues[1] = fragment.year;
			fragment.dateValues[3] = fragment.month;
			fragment.dateValues[5] = fragment.day;
			fragment.endDateText = fragment.year + "年" + sMonth + "月" + sDay + "日";
			fragment.endDateView.setText(fragment.endDateText);
		}
		dialog.dismiss();
	}
}
