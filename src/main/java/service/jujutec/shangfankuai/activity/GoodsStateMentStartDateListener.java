/*
 * Stores the start date picked in the dialog as numeric fields, as a dash-separated string in
 * fromDate, and as 年/月/日 text in fromDateView. Month and day are zero-padded the same way as for
 * the end date.
 */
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
		// The picker's month runs 0 to 11. Adding 1 gives the calendar month, so 11 becomes
		// December, 12.
		goodsStateMent.fromMonth = monthOfYear + 1;
		goodsStateMent.fromDay = dayOfMonth;
		// monthText and dayText are shared scratch fields for month and day. The end-date
		// listener overwrites them too.
		goodsStateMent.monthText = goodsStateMent.fromMonth + "";
		goodsStateMent.dayText = goodsStateMent.fromDay + "";
		if (goodsStateMent.monthText.length() == 1) {
			// Pads to two digits. Month 7 gives "07" and day 21 stays "21".
			goodsStateMent.monthText = "0" + goodsStateMent.monthText;
		} else {
			goodsStateMent.monthText = goodsStateMent.fromMonth + "";
		}
		if (goodsStateMent.dayText.length() == 1) {
			goodsStateMent.dayText = "0" + goodsStateMent.dayText;
		} else {
			goodsStateMent.dayText = goodsStateMent.fromDay + "";
		}
		goodsStateMent.fromDateView.setText(goodsStateMent.fromYear + "年" + goodsStateMent.monthText + "月"
				+ goodsStateMent.dayText + "日");
		goodsStateMent.fromDate = goodsStateMent.fromYear + "-" + goodsStateMent.monthText + "-"
				+ goodsStateMent.dayText ;

	}
}
