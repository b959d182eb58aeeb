package service.jujutec.shangfankuai.activity;

import android.widget.DatePicker;

/**
 * Keeps the date picked in the dialog as yyyy-MM-dd; RestoreRemarkListener shows it on confirm.
 */
class DateChangedListener implements DatePicker.OnDateChangedListener {

    final CreateExpenseRecordActivity activity;

    DateChangedListener(CreateExpenseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, so add one. Month 3, day 7 give "2016-03-07".
        activity.pickedDate = String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
    }
}
