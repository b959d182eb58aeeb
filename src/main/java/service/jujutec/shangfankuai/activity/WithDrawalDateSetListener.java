/*
 * Writes the date chosen in the picker into WithDrawalRecordActivity's start or end time view,
 * chosen by pickingTarget: 0 sets the start and 1 sets the end. Any other value changes nothing.
 */
package service.jujutec.shangfankuai.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class WithDrawalDateSetListener implements DatePickerDialog.OnDateSetListener {
    final WithDrawalRecordActivity activity;

    WithDrawalDateSetListener(WithDrawalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        if (activity.pickingTarget == 0) {
            // DatePicker passes monthOfYear zero-based, and formatDate receives it unchanged.
            activity.startTimeView.setText(activity.formatDate(year, monthOfYear,
                    dayOfMonth));
        } else if (1 == activity.pickingTarget) {
            activity.endTimeView.setText(activity.formatDate(year, monthOfYear,
                    dayOfMonth));
        }

    }
}
