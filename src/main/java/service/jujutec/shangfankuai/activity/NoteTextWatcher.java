/*
 * Copies the remark field into BookActivity1.remark after each edit, so the page holds the current
 * text without reading the view. An emptied field gives "".
 */
package service.jujutec.shangfankuai.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框内容变化时保存备注
 */
class NoteTextWatcher implements TextWatcher {
	final BookActivity1 activity;

	NoteTextWatcher(BookActivity1 activity) {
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
		// Keeps the whole text, including spaces and line breaks.
		activity.remark = s.toString();
	}
}
