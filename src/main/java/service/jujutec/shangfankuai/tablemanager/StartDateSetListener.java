/*
 * Builds the picked start date as a zero-padded year-month-day string, shows it in startDateView
 * and stores the same text in startDate.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    final AnalyzeActivity activity;

    StartDateSetListener(AnalyzeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
		System.out.println(arg1+arg2+arg3);
		activity.pendingCount=arg1;
		// The picker's month is zero-based, so one is added. Months and days below 10 get a
		// leading zero, for example day 5 becomes "05".
		activity.retryCount=arg2+1;
		activity.pageCount=arg3;
		activity.dateRangeLabel=activity.retryCount+"";
		activity.dateRangeHint=activity.pageCount+"";
		// pad month and day to two digits
		if(activity.dateRangeLabel.length()==1){
			activity.dateRangeLabel="0"+activity.dateRangeLabel;
		}else{
			activity.dateRangeLabel=activity.retryCount+"";
		}
		if(activity.dateRangeHint.length()==1){
			activity.dateRangeHint="0"+activity.dateRangeHint;
		}else{
			activity.dateRangeHint=activity.pageCount+"";
		}
		activity.startDateView.setText(new StringBuilder(activity.pendingCount+"").append("-").append(activity.dateRangeLabel).append("-").append(activity.dateRangeHint).toString());
		// dateRangeLabel and dateRangeHint are also written by EndDateSetListener, so each pick of
		// either date overwrites them.
		activity.startDate=new StringBuilder(activity.pendingCount+"").append("-").append(activity.dateRangeLabel).append("-").append(activity.dateRangeHint).toString();
    }
}
