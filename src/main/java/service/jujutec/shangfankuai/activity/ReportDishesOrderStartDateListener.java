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
		// Here startYear, startMonth and startDay hold the year, the 1-based month and the day of
		// the start date.
		activity.startYear = year;
		activity.startMonth = monthOfYear + 1;
		activity.startDay = dayOfMonth;
		activity.monthText = new StringBuilder().append(activity.startMonth).toString();
		activity.dayText = new StringBuilder().append(activity.startDay).toString();
		// Month and day are padded to two digits: month 3 and day 7 give monthText "03" and
		// dayText "07".
		if(activity.monthText.length() == 1){
			activity.monthText = "0"+activity.monthText;
		}else{
			activity.monthText = new StringBuilder().append(activity.startMonth).toString();
		}
		if(activity.dayText.length() == 1){
			activity.dayText = "0"+activity.dayText;
		}else{
			activity.dayText = new StringBuilder().append(activity.startDay).toString();
		}
		
		// fromView shows "Y年03月07日", while startDate keeps the "Y-03-07" form.
		activity.fromView.setText(new StringBuilder().append(activity.startYear).append("年")
				.append(activity.monthText).append("月")
				.append(activity.dayText).append("日").toString());
		
		activity.startDate = new StringBuilder().append(activity.startYear).append("-")
				.append(activity.monthText).append("-")
				.append(activity.dayText).toString();

	}

}
