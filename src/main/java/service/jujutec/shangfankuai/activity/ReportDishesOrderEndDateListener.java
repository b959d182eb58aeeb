package service.jujutec.shangfankuai.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class ReportDishesOrderEndDateListener implements DatePickerDialog.OnDateSetListener{
	
	private final ReportDishesOrderActivity activity;
	
	ReportDishesOrderEndDateListener(ReportDishesOrderActivity activity) {
		this.activity = activity;
	}

	/**
	 * 设置日历控件的监听.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// 月份是从0开始算的，所以我显示的时候才加1；
		activity.endYear = year;
		// endYear, endMonth and endDay hold the year, the 1-based month and the day of the
		// end date.
		activity.endMonth = monthOfYear + 1;
		activity.endDay = dayOfMonth;
		// monthText and dayText are shared with the start-date listener, so whichever picker ran
		// last sets them.
		activity.monthText = new StringBuilder().append(activity.endMonth).toString();
		activity.dayText = new StringBuilder().append(activity.endDay).toString();
		
		if(activity.monthText.length() == 1){
			activity.monthText = "0"+activity.monthText;
		}else{
			activity.monthText = new StringBuilder().append(activity.endMonth).toString();
		}
		
		if(activity.dayText.length() == 1){
			activity.dayText = "0"+activity.dayText;
		}else{
			activity.dayText = new StringBuilder().append(activity.endDay).toString();
		}
		
		// endDate uses the "Y-03-07" form, while toView shows "Y年03月07日".
		activity.endDate = new StringBuilder().append(activity.endYear).append("-")
										 .append(activity.monthText).append("-")
										 .append(activity.dayText).toString();
		activity.toView.setText(new StringBuilder().append(activity.endYear).append("年")
				.append(activity.monthText).append("月")
				.append(activity.dayText).append("日").toString());
		System.out.println("=====end="+activity.endDate);
	}

}
