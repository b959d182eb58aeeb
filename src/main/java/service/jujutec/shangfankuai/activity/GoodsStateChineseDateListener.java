package service.jujutec.shangfankuai.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Stores the picked end date. endDate keeps the dash form, while the view shows year/month/day
 * characters.
 */
class GoodsStateChineseDateListener implements DatePickerDialog.OnDateSetListener {
    final ReportGoodsStateMentActivity activity;

    GoodsStateChineseDateListener(ReportGoodsStateMentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        this.activity.year = year;
        // The picker's month is zero-based, so add one.
        this.activity.month = monthOfYear + 1;
        this.activity.totalPages = dayOfMonth;
        // reportTitle and reportNote are scratch fields shared with GoodsStateDateListener. Only
        // endDate keeps this result.
        this.activity.reportTitle = this.activity.month + "";
        this.activity.reportNote = this.activity.totalPages + "";

        // Two-digit padding: 9 becomes "09", and 12 stays "12".
        if (this.activity.reportTitle.length() == 1) {
            this.activity.reportTitle =  "0" + this.activity.reportTitle;
        } else {
            this.activity.reportTitle = this.activity.month + "";
        }
        if (this.activity.reportNote.length() == 1) {
            this.activity.reportNote =  "0" +  this.activity.reportNote;
        } else {
            this.activity.reportNote = this.activity.totalPages + "";
        }
        this.activity.endDate = new StringBuilder().append(this.activity.year).append("-").append(this.activity.reportTitle).append("-").append(this.activity.reportNote).toString();
        this.activity.endDateView.setText(new StringBuilder().append(this.activity.year).append("年").append(this.activity.reportTitle).append("月").append(this.activity.reportNote).append("日").toString());
        System.out.println("=====end=" + this.activity.endDate);
    }
}
