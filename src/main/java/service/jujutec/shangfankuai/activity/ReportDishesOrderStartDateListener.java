package service.jujutec.shangfankuai.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class ReportDishesOrderStartDateListener  implements DatePickerDialog.OnDateSetListener{
	
	private final ReportDishesOrderActivity activity;
	
	ReportDishesOrderStartDateListener(ReportDishesOrderActivity activity) {
		this.activity = activity;
	}

	/**
	 * 设置日历控件的监听.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// 月份是从0开始算的，所以我显示的时候才加1；
		System.out.println(year + monthOfYear + dayOfMonth);
		// Here pageFlag, count and total hold the year, the 1-based month and the day of the start
		// date.
		activity.pageFlag = year;
		activity.count = monthOfYear + 1;
		activity.total = dayOfMonth;
		activity.queryTime = new StringBuilder().append(activity.count).toString();
		activity.queryDate = new StringBuilder().append(activity.total).toString();
		// Month and day are padded to two digits: month 3 and day 7 give queryTime "03" and
		// queryDate "07".
		if(activity.queryTime.length() == 1){
			activity.queryTime = "0"+activity.queryTime;
		}else{
			activity.queryTime = new StringBuilder().append(activity.count).toString();
		}
		if(activity.queryDate.length() == 1){
			activity.queryDate = "0"+activity.queryDate;
		}else{
			activity.queryDate = new StringBuilder().append(activity.total).toString();
		}
		
		// fromView shows "Y年03月07日", while startDate keeps the "Y-03-07" form.
		activity.fromView.setText(new StringBuilder().append(activity.pageFlag).append("年")
				.append(activity.queryTime).append("月")
				.append(activity.queryDate).append("日").toString());
		
		activity.startDate = new StringBuilder().append(activity.pageFlag).append("-")
				.append(activity.queryTime).append("-")
				.append(activity.queryDate).toString();

	}

}
