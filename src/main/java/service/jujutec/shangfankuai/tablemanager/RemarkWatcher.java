/*
 * Text watcher for BookActivity's remark field; only onTextChanged does any work.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps memo equal to the remark field on every keystroke.
 */
class RemarkWatcher implements TextWatcher {
    final BookActivity activity;

    RemarkWatcher(BookActivity activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change copies the whole field, so memo tracks the latest text, including an empty
        // one.
        activity.memo = activity.remarkEdit.getText().toString();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
