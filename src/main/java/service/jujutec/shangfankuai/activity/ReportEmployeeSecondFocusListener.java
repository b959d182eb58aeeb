/*
 * When its view gains focus, sets upperChanged and clears lowerChanged. This lets
 * ReportEmployeeAmountWatcher react and keeps ReportEmployeeDiscountWatcher idle.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class ReportEmployeeSecondFocusListener implements View.OnFocusChangeListener{
	
	private final ReportEmployeeActivity activity;
	
	ReportEmployeeSecondFocusListener(ReportEmployeeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.upperChanged = true;
			activity.lowerChanged = false;
		}
	}

}
