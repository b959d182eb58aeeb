/*
 * Text watcher for BookActivity's phone field; the before and after callbacks do nothing.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps contactPhone equal to the phone field on every keystroke.
 */
class PhoneWatcher implements TextWatcher {
    final BookActivity activity;

    PhoneWatcher(BookActivity activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is stored as typed, unchecked, so contactPhone can hold a partial number during
        // editing.
        activity.contactPhone = activity.phoneEdit.getText().toString();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
