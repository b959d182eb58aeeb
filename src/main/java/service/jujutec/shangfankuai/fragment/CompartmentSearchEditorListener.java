/*
 * Handles the search key of the table screen's search box by hiding the soft keyboard, with a
 * short warning first when the box is empty. The entered text is read only for that empty check.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import service.jujutec.shangfankuai.request.ToastUtil;

/**
 * CompartmentFragment 搜索框回车键监听器
 * <p>
 * 说明：
 * 1. 消费 IME_ACTION_SEARCH（actionId == 3）事件
 * 2. 搜索框内容为空 → Toast "内容为空" + 收起键盘
 * 3. 搜索框内容非空 → 收起键盘
 */
class CompartmentSearchEditorListener implements TextView.OnEditorActionListener {

    /** 宿主 CompartmentFragment */
    private final CompartmentFragment compartmentFragment;

    CompartmentSearchEditorListener(CompartmentFragment fragment) {
        this.compartmentFragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_ACTION_SEARCH = 3
        if (actionId == 3) {
            // Only an exactly empty string counts as empty. A box holding only spaces takes the
            // else branch and just hides the keyboard.
            if (compartmentFragment.searchEdit.getText().toString().equals("")) {
                ToastUtil.makeShortText(compartmentFragment.getActivity(), "内容为空");
                InputMethodManager imm = (InputMethodManager) compartmentFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(compartmentFragment.searchEdit.getWindowToken(), 0);
            } else {
                InputMethodManager imm = (InputMethodManager) compartmentFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(compartmentFragment.searchEdit.getWindowToken(), 0);
            }
            return true;
        }
        return false;
    }
}
