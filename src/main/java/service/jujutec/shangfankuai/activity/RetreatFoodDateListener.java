package service.jujutec.shangfankuai.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

/**
 * Writes the picked date as yyyy-MM-dd into the given TextView and into the activity's dateText.
 * The three ints arrive as year, zero-based month and day.
 */
class RetreatFoodDateListener implements DatePickerDialog.OnDateSetListener {
	final ReprotRetreatFoodActivity activity;
	private final TextView dateText;

	RetreatFoodDateListener(ReprotRetreatFoodActivity reprotRetreatFoodActivity, TextView textView) {
		this.activity = reprotRetreatFoodActivity;
		this.dateText = textView;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int dishesCount, int orderCount, int totalCount) {
		System.out.println(dishesCount + orderCount + totalCount);
		this.activity.dishCount = dishesCount;
		// Converts the zero-based month to 1 to 12.
		this.activity.orderCount = orderCount + 1;
		this.activity.totalCount = totalCount;
		this.activity.timeText = this.activity.orderCount + "";
		this.activity.labelText = this.activity.totalCount + "";
		// Pads to two digits: 5 becomes "05", and 11 is kept.
		if (this.activity.timeText.length() == 1) {
			this.activity.timeText = "0" + this.activity.timeText;
		} else {
			this.activity.timeText = this.activity.orderCount + "";
		}

		if (this.activity.labelText.length() == 1) {
			this.activity.labelText = "0" + this.activity.labelText;
		} else {
			this.activity.labelText = this.activity.totalCount + "";
		}

		this.dateText.setText(new StringBuilder().append(this.activity.dishCount).append("-").append(this.activity.timeText).append("-").append(this.activity.labelText).toString());

		this.activity.dateText = new StringBuilder().append(this.activity.dishCount).append("-").append(this.activity.timeText).append("-").append(this.activity.labelText).toString();
	}
}
