/*
 * Handles the start-date pick on the take-and-in report. It stores the year, the 1-based month and
 * the day in countOne, countTwo and countThree, and zero-pads the month and day through the shared
 * pendingText and pendingLabel. It then sets a 年/月/日 label on search_from and a dash-separated
 * startDate.
 */
package service.jujutec.shangfankuai.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class TakeAndInStartDateListener implements DatePickerDialog.OnDateSetListener {
    final ReportTakeAndInActivity activity;

    TakeAndInStartDateListener(ReportTakeAndInActivity reportTakeAndInActivity) {
        this.activity = reportTakeAndInActivity;
    }

    public void onDateSet(DatePicker datePicker, int i, int j, int k) {
        System.out.println(i + j + k);
        this.activity.countOne = i;
        this.activity.countTwo = j + 1;
        this.activity.countThree = k;
        this.activity.pendingText = this.activity.countTwo + "";
        this.activity.pendingLabel = this.activity.countThree + "";
        if (this.activity.pendingText.length() == 1) {
            this.activity.pendingText = "0" + this.activity.pendingText;
        } else {
            this.activity.pendingText = this.activity.countTwo + "";
        }

        if (this.activity.pendingLabel.length() == 1) {
            this.activity.pendingLabel = "0" + this.activity.pendingLabel;
        } else {
            this.activity.pendingLabel = this.activity.countThree + "";
        }

        this.activity.search_from.setText(new StringBuilder().append(this.activity.countOne).append("年").append(this.activity.pendingText).append("月").append(this.activity.pendingLabel).append("日").toString());
        // The query threads append " 00:00:00" to startDate, so the label and this value use
        // different forms: day 4 of month 11 gives the label 11月04日 and the startDate Y-11-04.
        this.activity.startDate = new StringBuilder().append(this.activity.countOne).append("-").append(this.activity.pendingText).append("-").append(this.activity.pendingLabel).toString();
    }
}
