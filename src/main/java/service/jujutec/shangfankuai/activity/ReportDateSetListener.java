/*
 * Date picker callback for the report screen. It formats the chosen date and, only when it differs
 * from the text already shown, updates the view and reloads receipt details from page 1 and the
 * order statistics for that date.
 */
package service.jujutec.shangfankuai.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import service.jujutec.shangfankuai.printer.DateUtils2;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

class ReportDateSetListener implements DatePickerDialog.OnDateSetListener {
	final NewReportActivity activity;

	private final TextView dateView;

	ReportDateSetListener(NewReportActivity newreportactivity, TextView textview) {
		activity=newreportactivity;
		dateView = textview;
	}

	@Override
	public void onDateSet(DatePicker datepicker, int year, int monthOfYear, int dayOfMonth) {
		String date = DateUtils2.getStartDate(year, monthOfYear, dayOfMonth);
		// Picking the date already shown only logs and sends no requests.
		if (date.equals(dateView.getText().toString())) {
			LogUtils.error("\u76F8\u540C");
		} else {
			LogUtils.error("\u4E0D\u76F8\u540C");
			dateView.setText(date);
			if (NetworkUtil.isNetworkAvailable(activity.context)) {
				LogUtils.error((new StringBuilder("date: "))
						.append(date).toString());
				// Cleared before page 1 is requested.
				activity.receiveDetails.clear();
				activity.queryReceiveDetails(1, date);
				activity.queryOrderStatistics(date);
			} 
			else {
				// Without a network the view still shows the new date, but no data is reloaded.
				ToastUtil.makeShortText(activity.context,
						"\u8BF7\u68C0\u67E5\u7F51\u7EDC\uFF01");
			}
		}
	}
}
