/*
 * Handles the search action on searchEdit's soft keyboard. Empty text shows a "内容为空" toast. In
 * both branches the keyboard is hidden through InputMethodManager and the action is reported as
 * handled.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import service.jujutec.shangfankuai.request.ToastUtil;

class HallEditorListener implements TextView.OnEditorActionListener {
    final HallFragment hall;

    HallEditorListener(HallFragment hallFragment) {
        this.hall = hallFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Stays false for any action other than IME_ACTION_SEARCH, so the editor falls back to its
        // default handling of that key.
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Only exactly empty text takes this branch; text made only of spaces goes to the else
            // branch.
            if (hall.searchEdit.getText().toString().equals("")) {
                ToastUtil.makeShortText(hall.getActivity(), "内容为空");
                ((InputMethodManager) hall.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(hall.searchEdit.getWindowToken(), 0);
                handled = true;
            } else {
                ((InputMethodManager) hall.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(hall.searchEdit.getWindowToken(), 0);
                handled = true;
            }
        }
        return handled;
    }
}
