/*
 * Date-picker callback for the order list. It writes the picked date into the start or end date
 * field, chosen by manager.pickTarget, and then reloads the orders with all the current filters.
 */
package service.jujutec.shangfankuai.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.ArrayList;

import service.jujutec.shangfankuai.printer.DateUtils2;

class OrderDateSetListener implements DatePickerDialog.OnDateSetListener {
	final OrderManager manager;

	OrderDateSetListener(OrderManager manager) {
		this.manager = manager;
	}

	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		System.out.println(year + ";" + monthOfYear + "" + dayOfMonth);
		// A pickTarget of 1 sets the start field and 2 sets the end field; any other value changes
		// neither field but still reloads.
		if (manager.pickTarget == 1) {
			manager.startDateView.setText(DateUtils2.getStartDate(year,
					monthOfYear, dayOfMonth));
		} else if (manager.pickTarget == 2) {
			manager.endDateView.setText(DateUtils2.getStartDate(year,
					monthOfYear, dayOfMonth));
		}
		// Both dates are read back from the text views, so the date that was not picked keeps its
		// shown value.
		manager.startDate = manager.startDateView.getText().toString();

		manager.endDate = manager.endDateView.getText().toString();
		manager.new OrderLoadTask(manager.orderTypeFilter, manager.isAsc,
				manager.startDate, manager.endDate, manager.sortField,
				manager.stateFilter).execute(new ArrayList[0]);

	}
}
