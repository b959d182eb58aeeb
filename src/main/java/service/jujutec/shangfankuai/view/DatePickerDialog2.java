/*
 * Shows a date picker inside an alert dialog and keeps the chosen date in fields that callers read
 * from the positive callback. Year, month and day stay 0 until OK is pressed once, and a later
 * cancel leaves the last chosen date in place.
 */
package service.jujutec.shangfankuai.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

/**
 * 选择日期的对话框。点"确定"后可用getYear/getMonth(1-12)/getDay读出所选日期
 */
public class DatePickerDialog2 {

	/** 确定/取消的回调 */
	public interface DatePickerListener {
		void positiveListener();

		void negativeListener();
	}

	private final Context context;
	private DatePickerListener listener;
	/**
	 * Written only by the OK handler.
	 */
	private int year, month, day;

	public DatePickerDialog2(Context context) {
		this.context = context;
	}

	public void setTimePickerDialogInterfaceListener(DatePickerListener listener) {
		this.listener = listener;
	}

	public void showDatePickerDialog2() {
		// A new picker is made on each call, so it starts at the widget's default date rather than
		// at the last choice.
		final DatePicker datePicker = new DatePicker(context);
		new AlertDialog.Builder(context)
				.setTitle("请选择日期")
				.setView(datePicker)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						year = datePicker.getYear();
						// DatePicker months run 0-11, so one is added; e.g. March comes back as 2
						// and is stored as 3.
						month = datePicker.getMonth() + 1;
						day = datePicker.getDayOfMonth();
						// The fields are set before the listener runs, so positiveListener can
						// read them; with no listener the date is still stored.
						if (listener != null) {
							listener.positiveListener();
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.negativeListener();
						}
					}
				}).show();
	}

	public int getYear() {
		return year;
	}

	/** 1-12 */
	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}
}
