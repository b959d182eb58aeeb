package service.jujutec.shangfankuai.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 微信收款码输入框：内容改变即存入 resset 的 weixin_barcode
 */
class WeixinTextWatcher implements TextWatcher {
	final ReceiptAccountActivity activity;

	WeixinTextWatcher(ReceiptAccountActivity activity) {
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
		activity.prefs.edit().putString("weixin_barcode", s.toString()).commit();
	}
}
