/*
 * Saves the amount taken off by the spend-and-save offer to the activity's preferences after each
 * edit.
 */
package service.jujutec.shangfankuai.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入变化时把满减的减额保存到 cheap_info 的 "jian"
 */
class ReductionTextWatcher implements TextWatcher {
	final CheckOutCheapSelectActivity activity;

	ReductionTextWatcher(CheckOutCheapSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// commit is synchronous and runs on every keystroke. An emptied field stores "", and the
		// text is not checked as a number before saving.
		activity.prefs.edit().putString("jian", s.toString()).commit();
	}
}
