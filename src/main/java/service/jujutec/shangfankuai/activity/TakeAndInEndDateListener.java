/*
 * Handles the end-date pick on the take-and-in report. It stores the year, the 1-based month and
 * the day in countFour, countFive and countSix, and zero-pads the month and day. It then writes a
 * dash-separated endDate for queries and puts a 年/月/日 label into search_to.
 */
package service.jujutec.shangfankuai.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class TakeAndInEndDateListener implements DatePickerDialog.OnDateSetListener {
    final ReportTakeAndInActivity activity;

    TakeAndInEndDateListener(ReportTakeAndInActivity reportTakeAndInActivity) {
        this.activity = reportTakeAndInActivity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int i, int j, int k) {
        this.activity.countFour = i;
        this.activity.countFive = j + 1;
        this.activity.countSix = k;

        // pendingText and pendingLabel are scratch strings shared with the start-date listener, so
        // they hold the last pick from either one; endDate keeps this result.
        this.activity.pendingText = this.activity.countFive + "";
        this.activity.pendingLabel = this.activity.countSix + "";
        if (this.activity.pendingText.length() == 1) {
            this.activity.pendingText = "0" + this.activity.pendingText;
        } else {
            this.activity.pendingText = this.activity.countFive + "";
        }
        if (this.activity.pendingLabel.length() == 1) {
            this.activity.pendingLabel = "0" + this.activity.pendingLabel;
        } else {
            this.activity.pendingLabel = this.activity.countSix + "";
        }

        // The query threads append " 23:59:59" to this value, so it must stay in year-month-day
        // dash form.
        this.activity.endDate = new StringBuilder().append(this.activity.countFour).append("-").append(this.activity.pendingText).append("-").append(this.activity.pendingLabel).toString();
        this.activity.search_to.setText(new StringBuilder().append(this.activity.countFour).append("年").append(this.activity.pendingText).append("月").append(this.activity.pendingLabel).append("日").toString());
        System.out.println("=====end=" + this.activity.endDate);
    }
}
