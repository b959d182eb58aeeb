/*
 * Time-picker callback for the order screen; its onTimeSet is empty, so a picked time changes no
 * filter or field.
 */
package service.jujutec.shangfankuai.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class OrderTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final OrderManager manager;

	OrderTimeSetListener(OrderManager manager) {
		this.manager = manager;
	}

	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
	}
}
