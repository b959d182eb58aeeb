/*
 * Acts on edits only while upperChanged is set and lowerChanged is not, the pair that
 * ReportEmployeeSecondFocusListener sets on focus. The text is parsed into handoverAmount, and
 * totalTurnover minus that amount is written to lowerTurnoverEdit and transferAmountView.
 */
package service.jujutec.shangfankuai.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import service.jujutec.shangfankuai.myapplication.application;

class ReportEmployeeAmountWatcher implements TextWatcher{

	private final ReportEmployeeActivity activity;

	ReportEmployeeAmountWatcher(ReportEmployeeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		Log.i("zsj", s.toString().trim());
		if (activity.upperChanged && !activity.lowerChanged) {
			boolean flag = false;
			try {
				activity.handoverAmount = Double.parseDouble(s.toString());
			} catch (Exception e) {
				flag = true;
			}
			// Text that does not parse as a double, such as an empty field, leaves both views and
			// handoverAmount unchanged. For example, totalTurnover 100 and input "30" write 70,
			// formatted by priceFormat.
			if(!flag){
				activity.lowerTurnoverEdit.setText(application.priceFormat.format(activity.totalTurnover - activity.handoverAmount));
				activity.transferAmountView.setText(application.priceFormat.format(activity.totalTurnover - activity.handoverAmount));
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		Log.i("zsj", "走这里s2");		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		Log.i("zsj", "走这里s1");
	}

}
