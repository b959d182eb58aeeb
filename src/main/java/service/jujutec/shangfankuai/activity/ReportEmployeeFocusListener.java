/*
 * When its view gains focus, sets lowerChanged and clears upperChanged. This lets
 * ReportEmployeeDiscountWatcher react and keeps ReportEmployeeAmountWatcher idle.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class ReportEmployeeFocusListener implements View.OnFocusChangeListener{
	
	private final ReportEmployeeActivity activity;
	
	ReportEmployeeFocusListener(ReportEmployeeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.lowerChanged = true;
			activity.upperChanged = false;
		}
	}

}
