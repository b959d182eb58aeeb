package service.jujutec.shangfankuai.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 支付宝收款码输入框：内容改变即存入 resset 的 zhifubao_barcode
 */
class ZhifubaoTextWatcher implements TextWatcher {
	final ReceiptAccountActivity activity;

	ZhifubaoTextWatcher(ReceiptAccountActivity activity) {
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
		activity.prefs.edit().putString("zhifubao_barcode", s.toString()).commit();
	}
}
