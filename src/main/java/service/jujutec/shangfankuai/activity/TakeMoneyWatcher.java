package service.jujutec.shangfankuai.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 外卖金额输入框：内容改变即存入 resset 的 takemoney
 */
class TakeMoneyWatcher implements TextWatcher {
	final ResSettingActivity activity;

	TakeMoneyWatcher(ResSettingActivity activity) {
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
		// Saved on every change, so the value is kept without a separate save step.
		activity.prefs.edit().putString("takemoney", s.toString()).commit();
	}
}
