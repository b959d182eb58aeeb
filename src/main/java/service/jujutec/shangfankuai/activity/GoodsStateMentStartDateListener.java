package service.jujutec.shangfankuai.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class GoodsStateMentStartDateListener implements DatePickerDialog.OnDateSetListener{
	final GoodsStateMentActivity goodsStateMent;
	GoodsStateMentStartDateListener(GoodsStateMentActivity goodsStateMent){
		this.goodsStateMent = goodsStateMent;
	}
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		System.out.println(year+monthOfYear+dayOfMonth);
		goodsStateMent.fromYear = year;
		// DatePicker months start at 0, so January arrives as 0 and is stored as 1.
		goodsStateMent.fromMonth = monthOfYear + 1;
		goodsStateMent.fromDay = dayOfMonth;
		// startDate and queryDate are shared scratch fields for month and day. The end-date
		// listener overwrites them too.
		goodsStateMent.startDate = goodsStateMent.fromMonth + "";
		goodsStateMent.queryDate = goodsStateMent.fromDay + "";
		// A single digit gets a leading zero, so month 3 becomes "03" and day 7 becomes "07".
		if (goodsStateMent.startDate.length() == 1) {
			goodsStateMent.startDate = "0" + goodsStateMent.startDate;
		} else {
			goodsStateMent.startDate = goodsStateMent.fromMonth + "";
		}
		if (goodsStateMent.queryDate.length() == 1) {
			goodsStateMent.queryDate = "0" + goodsStateMent.queryDate;
		} else {
			goodsStateMent.queryDate = goodsStateMent.fromDay + "";
		}
		goodsStateMent.fromDateView.setText(goodsStateMent.fromYear + "年" + goodsStateMent.startDate + "月"
				+ goodsStateMent.queryDate + "日");
		// fromDate is year-MM-dd for queries, while the view shows the 年月日 form.
		goodsStateMent.fromDate = goodsStateMent.fromYear + "-" + goodsStateMent.startDate + "-"
				+ goodsStateMent.queryDate ;

	}
}
