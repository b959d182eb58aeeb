/*
 * Stores the end date picked in the dialog as numeric fields, as a dash-separated string in
 * toDate, and as 年/月/日 text in toDateView. Month and day are zero-padded to two digits.
 */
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
		// DatePicker months start at 0, so index 2 becomes month 3.
		goodsStateMent.toMonth = month + 1;
		goodsStateMent.toDay = day;
		// Reuses monthText and dayText as month and day scratch, which overwrites the start
		// listener's values.
		goodsStateMent.monthText = goodsStateMent.toMonth + "";
		goodsStateMent.dayText = goodsStateMent.toDay + "";
		if (goodsStateMent.monthText.length() == 1) {
			// Single digits get a leading zero, so month 3 becomes "03" and day 9 becomes "09".
			// The else branches rebuild the same two-digit text.
			goodsStateMent.monthText = "0" + goodsStateMent.monthText;
		} else {
			goodsStateMent.monthText = goodsStateMent.toMonth + "";
		}
		if (goodsStateMent.dayText.length() == 1) {
			goodsStateMent.dayText = "0" + goodsStateMent.dayText;
		} else {
			goodsStateMent.dayText = goodsStateMent.toDay + "";
		}
		goodsStateMent.toDate = goodsStateMent.toYear + "-" + goodsStateMent.monthText + "-" + goodsStateMent.dayText;
		goodsStateMent.toDateView.setText(goodsStateMent.toYear + "年" + goodsStateMent.monthText + "月" + goodsStateMent.dayText + "日");
		System.out.println("=====end=" + goodsStateMent.toDate );
		
		
	}
}
