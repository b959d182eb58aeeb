/*
 * Text watcher for BookActivity's guest count field; only onTextChanged does any work.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps guestCount equal to the guest count field on every keystroke.
 */
class GuestCountWatcher implements TextWatcher {
    final BookActivity activity;

    GuestCountWatcher(BookActivity activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is stored unparsed, so guestCount can be empty or non-numeric while the user is
        // typing.
        activity.guestCount = activity.guestCountEdit.getText().toString();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
