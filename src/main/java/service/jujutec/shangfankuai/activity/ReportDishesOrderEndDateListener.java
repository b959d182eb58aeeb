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
		activity.queryType = year;
		// queryType, pageStatus and dataCount hold the year, the 1-based month and the day of the
		// end date.
		activity.pageStatus = monthOfYear + 1;
		activity.dataCount = dayOfMonth;
		// queryTime and queryDate are shared with the start-date listener, so whichever picker ran
		// last sets them.
		activity.queryTime = new StringBuilder().append(activity.pageStatus).toString();
		activity.queryDate = new StringBuilder().append(activity.dataCount).toString();
		
		if(activity.queryTime.length() == 1){
			activity.queryTime = "0"+activity.queryTime;
		}else{
			activity.queryTime = new StringBuilder().append(activity.pageStatus).toString();
		}
		
		if(activity.queryDate.length() == 1){
			activity.queryDate = "0"+activity.queryDate;
		}else{
			activity.queryDate = new StringBuilder().append(activity.dataCount).toString();
		}
		
		// endDate uses the "Y-03-07" form, while toView shows "Y年03月07日".
		activity.endDate = new StringBuilder().append(activity.queryType).append("-")
										 .append(activity.queryTime).append("-")
										 .append(activity.queryDate).toString();
		activity.toView.setText(new StringBuilder().append(activity.queryType).append("年")
				.append(activity.queryTime).append("月")
				.append(activity.queryDate).append("日").toString());
		System.out.println("=====end="+activity.endDate);
	}

}
