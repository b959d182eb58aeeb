/*
 * Builds the picked end date as a zero-padded year-month-day string, stores it in endDate and
 * shows the same text in endDateView.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final AnalyzeActivity activity;

    EndDateSetListener(AnalyzeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
		activity.sortIndex=arg1;
		// DatePicker months are zero-based, so one is added. March arrives as 2, becomes 3 and is
		// then padded to "03".
		activity.lastIndex=arg2+1;
		activity.flagCount=arg3;
		activity.dateRangeLabel=activity.lastIndex+"";
		activity.dateRangeHint=activity.flagCount+"";
		// pad month and day to two digits
		if(activity.dateRangeLabel.length()==1){
			activity.dateRangeLabel="0"+activity.dateRangeLabel;
		}else{
			activity.dateRangeLabel=activity.lastIndex+"";
		}
		if(activity.dateRangeHint.length()==1){
			activity.dateRangeHint="0"+activity.dateRangeHint;
		}else{
			activity.dateRangeHint=activity.flagCount+"";
		}
		// For year y, month index 2 and day 9, both endDate and the view become y-03-09.
		activity.endDate=new StringBuilder(activity.sortIndex+"").append("-").append(activity.dateRangeLabel).append("-").append(activity.dateRangeHint).toString();
		activity.endDateView.setText(new StringBuilder(activity.sortIndex+"").append("-").append(activity.dateRangeLabel).append("-").append(activity.dateRangeHint).toString());
		System.out.println("=====end="+activity.endDate);
    }
}
