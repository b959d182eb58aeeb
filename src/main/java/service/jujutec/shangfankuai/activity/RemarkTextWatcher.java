/*
 * Copies the remark field's whole text into the owning screen's remark string on each change, so
 * the string never lags behind what is typed.
 */
package service.jujutec.shangfankuai.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the remark text of Menuiden (inputText) or MenuidenMod (remark) equal to its remark field
 * on every keystroke.
 */
class RemarkTextWatcher implements TextWatcher {
    final Menuiden menuiden;
    final MenuidenMod activity;

    RemarkTextWatcher(Menuiden menuiden) {
        this.menuiden = menuiden;
        this.activity = null;
    }

    RemarkTextWatcher(MenuidenMod activity) {
        this.menuiden = null;
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Exactly one of menuiden and activity is set, chosen by the constructor used, and the
        // else branch relies on activity being non-null. Both branches read remarkEdit rather than
        // s, so the full text is copied, not only the changed span.
        if (menuiden != null) {
            menuiden.inputText = menuiden.remarkEdit.getText().toString();
        } else {
            activity.remark = activity.remarkEdit.getText().toString();
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
