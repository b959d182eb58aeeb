/*
 * Shows a 24-hour time picker in an alert dialog and stores the chosen hour and minute for callers
 * to read from the positive callback. Both stay 0 until OK is pressed once, and a later cancel
 * keeps the last choice.
 */
package service.jujutec.shangfankuai.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 选择时间（时、分）的对话框。点"确定"后可用getHour/getMinute读出所选时间
 */
public class TimePicker {

	/** 确定/取消的回调 */
	public interface TimePickerDialogInterface {
		void positiveListener();

		void negativeListener();
	}

	private final Context context;
	private TimePickerDialogInterface listener;
	private int hour, minute;

	public TimePicker(Context context) {
		this.context = context;
	}

	public void setTimePickerDialogInterfaceListener(TimePickerDialogInterface listener) {
		this.listener = listener;
	}

	public void showTimePickerDialog() {
		// Fully qualified because this class has the same simple name as the widget; a new picker
		// is made on each call.
		final android.widget.TimePicker timePicker = new android.widget.TimePicker(context);
		// Shows hours 0-23 without an AM/PM switch.
		timePicker.setIs24HourView(true);
		new AlertDialog.Builder(context)
				.setTitle("请选择时间")
				.setView(timePicker)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The fields are set before the listener runs, so positiveListener can
						// read them; with no listener the time is still stored.
						hour = timePicker.getCurrentHour();
						minute = timePicker.getCurrentMinute();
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

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}
}
