/*
 * Handles the keyboard's search action on the fragment's search field. It hides the soft keyboard
 * and reports the action as consumed. When the field is empty it shows a toast first.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import service.jujutec.shangfankuai.request.ToastUtil;

class SearchEditorActionListener2 implements
		TextView.OnEditorActionListener {
	final OtherFragment fragment;

	SearchEditorActionListener2(OtherFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean result = false;
		// Any other action id falls through and returns false, leaving the event to default
		// handling.
		if (actionId == 3) { // 键盘为搜索
			String content = fragment.searchEdit.getText().toString();
			if (content.equals("")) {
				ToastUtil.makeShortText(fragment.getActivity(), "内容为空");
				InputMethodManager imm = (InputMethodManager) fragment
						.getActivity()
						.getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(fragment.searchEdit
						.getWindowToken(), 0); // 隐藏输入键盘
				result = true;
			} else {
				InputMethodManager imm = (InputMethodManager) fragment
						.getActivity()
						.getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(fragment.searchEdit
						.getWindowToken(), 0); // 隐藏输入键盘
				result = true;
			}
		}
		return result;
	}
}
