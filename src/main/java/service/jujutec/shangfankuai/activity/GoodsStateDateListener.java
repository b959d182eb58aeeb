/*
 * Handles the start-date pick for the goods report. It stores the year, the 1-based month and the
 * day on the activity, zero-pads the month and day, and puts the same dash-separated text into
 * both startDateView and startDate.
 */
package service.jujutec.shangfankuai.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class GoodsStateDateListener implements DatePickerDialog.OnDateSetListener {
    final ReportGoodsStateMentActivity activity;

    GoodsStateDateListener(ReportGoodsStateMentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        System.out.println(year + monthOfYear + dayOfMonth);
        this.activity.year = year;
        this.activity.month = monthOfYear + 1;
        this.activity.day = dayOfMonth;
        // monthText and dayText are shared with the end-date listener, so they hold whichever pick
        // ran last; only startDate keeps this result.
        this.activity.monthText = this.activity.month + "";
        this.activity.dayText = this.activity.day + "";
        if (this.activity.monthText.length() == 1) {
            this.activity.monthText =  "0" + this.activity.monthText;
        } else {
            this.activity.monthText = this.activity.month + "";
        }
        if (this.activity.dayText.length() == 1) {
            this.activity.dayText =  "0" +  this.activity.dayText;
        } else {
            this.activity.dayText = this.activity.day + "";
        }
        // Unlike the end date, the visible text here uses the dash form: month 7, day 5 is shown
        // as Y-07-05.
        this.activity.startDateView.setText(new StringBuilder().append(this.activity.year).append("-").append(this.activity.monthText).append("-").append(this.activity.dayText).toString());
        this.activity.startDate = new StringBuilder().append(this.activity.year).append("-").append(this.activity.monthText).append("-").append(this.activity.dayText).toString();
    }
}
