/*
 * Switches the returned-dish report between its two radio modes. day_radio turns pull-to-refresh
 * and load-more off and clears isVegetableMeal, while all_radio turns both on and sets the flag;
 * each then reloads the report.
 */
package service.jujutec.shangfankuai.activity;

import android.util.Log;
import android.widget.RadioGroup;

import service.jujutec.shangfankuai.R;

class RetreatFoodRadioListener implements RadioGroup.OnCheckedChangeListener {
	final ReprotRetreatFoodActivity activity;

	RetreatFoodRadioListener(ReprotRetreatFoodActivity reprotRetreatFoodActivity) {
		this.activity = reprotRetreatFoodActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.day_radio:

				this.activity.listView.setPullLoadEnable(false);
				this.activity.listView.setPullRefreshEnable(false);
				Log.i("dbg", "走这里1");
				// The flag is set before loadReport, so the adapter the handler builds next
				// receives the new mode.
				this.activity.isVegetableMeal = false;
				this.activity.loadReport();
				break;
			case R.id.all_radio:
				this.activity.listView.setPullLoadEnable(true);
				this.activity.listView.setPullRefreshEnable(true);
				Log.i("dbg", "走这里2");
				this.activity.isVegetableMeal = true;
				this.activity.loadReport();
				break;
		}
	}
}
