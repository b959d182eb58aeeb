/*
 * Acts on edits only while lowerChanged is set and upperChanged is not. The text is parsed into
 * previousAmount, upTurnoverEdit gets totalTurnover minus it and transferAmountView gets
 * previousAmount itself. Unparseable text changes nothing.
 */
package service.jujutec.shangfankuai.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import service.jujutec.shangfankuai.myapplication.application;

class ReportEmployeeDiscountWatcher implements TextWatcher{
	
	private final ReportEmployeeActivity activity;
	
	ReportEmployeeDiscountWatcher(ReportEmployeeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.lowerChanged && !activity.upperChanged) {
			boolean flag = false;
			try {
				activity.previousAmount = Double.parseDouble(s.toString());
			} catch (Exception e) {
				flag = true;
			}
			if(!flag){
				Log.i("zsj","low"+activity.previousAmount);
				// For example, totalTurnover 100 and input "40" put 60 into upTurnoverEdit and 40
				// into transferAmountView, each formatted by application.priceFormat.
				activity.upTurnoverEdit.setText(application.priceFormat.format(activity.totalTurnover - activity.previousAmount));
				activity.transferAmountView.setText(application.priceFormat.format(activity.previousAmount));
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

}
