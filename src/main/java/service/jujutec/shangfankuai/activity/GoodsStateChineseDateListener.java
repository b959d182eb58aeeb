/*
 * Handles the end-date pick for the goods report. It stores the year, the 1-based month and the
 * day on the activity and zero-pads the month and day to two digits. It then writes a
 * dash-separated endDate for queries and puts a 年/月/日 label into endDateView.
 */
package service.jujutec.shangfankuai.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class GoodsStateChineseDateListener implements DatePickerDialog.OnDateSetListener {
    final ReportGoodsStateMentActivity activity;

    GoodsStateChineseDateListener(ReportGoodsStateMentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        this.activity.year = year;
        // DatePicker months are 0-based, so the third month arrives as 2 and is stored as 3.
        this.activity.month = monthOfYear + 1;
        this.activity.endDay = dayOfMonth;
        // monthText and dayText are scratch fields shared with GoodsStateDateListener. Only
        // endDate keeps this result.
        this.activity.monthText = this.activity.month + "";
        this.activity.dayText = this.activity.endDay + "";

        // Only single digits are padded: month 3 becomes "03" and day 12 stays "12", so endDate is
        // Y-03-12.
        if (this.activity.monthText.length() == 1) {
            this.activity.monthText =  "0" + this.activity.monthText;
        } else {
            this.activity.monthText = this.activity.month + "";
        }
        if (this.activity.dayText.length() == 1) {
            this.activity.dayText =  "0" +  this.activity.dayText;
        } else {
            this.activity.dayText = this.activity.endDay + "";
        }
        this.activity.endDate = new StringBuilder().append(this.activity.year).append("-").append(this.activity.monthText).append("-").append(this.activity.dayText).toString();
        // The visible label uses the 年/月/日 form, while endDate keeps the dash form that the
        // queries expect.
        this.activity.endDateView.setText(new StringBuilder().append(this.activity.year).append("年").append(this.activity.monthText).append("月").append(this.activity.dayText).append("日").toString());
        System.out.println("=====end=" + this.activity.endDate);
    }
}
