package service.jujutec.shangfankuai.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class GoodsStateMentEndDateListener implements DatePickerDialog.OnDateSetListener{
	final GoodsStateMentActivity goodsStateMent;
	GoodsStateMentEndDateListener(GoodsStateMentActivity goodsStateMent){
		this.goodsStateMent = goodsStateMent;
	}
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		goodsStateMent.toYear = year;
		// DatePicker months start at 0, so December arrives as 11 and is stored as 12.
		goodsStateMent.toMonth = month + 1;
		goodsStateMent.toDay = day;
		// Reuses startDate and queryDate as month and day scratch, which overwrites the start
		// listener's values.
		goodsStateMent.startDate = goodsStateMent.toMonth + "";
		goodsStateMent.queryDate = goodsStateMent.toDay + "";
		// A single digit gets a leading zero, so day 9 becomes "09".
		if (goodsStateMent.startDate.length() == 1) {
			goodsStateMent.startDate = "0" + goodsStateMent.startDate;
		} else {
			goodsStateMent.startDate = goodsStateMent.toMonth + "";
		}
		if (goodsStateMent.queryDate.length() == 1) {
			goodsStateMent.queryDate = "0" + goodsStateMent.queryDate;
		} else {
			goodsStateMent.queryDate = goodsStateMent.toDay + "";
		}
		// toDate is year-MM-dd for queries, while the view shows the 年月日 form.
		goodsStateMent.toDate = goodsStateMent.toYear + "-" + goodsStateMent.startDate + "-" + goodsStateMent.queryDate;
		goodsStateMent.toDateView.setText(goodsStateMent.toYear + "年" + goodsStateMent.startDate + "月" + goodsStateMent.queryDate + "日");
		System.out.println("=====end=" + goodsStateMent.toDate );
		
		
	}
}
