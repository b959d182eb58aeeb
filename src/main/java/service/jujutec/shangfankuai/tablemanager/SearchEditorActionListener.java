/*
 * Handles the keyboard's search action on the table search field by hiding the keyboard, first
 * showing a toast when the field is empty.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import service.jujutec.shangfankuai.request.ToastUtil;

class SearchEditorActionListener implements TextView.OnEditorActionListener{
		final TablesActivity activity;

		SearchEditorActionListener(TablesActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean flag = false;
			// Only the search action returns true to mark the event consumed. Any other action
			// returns false, so the default handling still runs.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				if(activity.searchEdit.getText().toString().equals("")){
					ToastUtil.makeShortText(activity, "内容为空");
					InputMethodManager imm = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);

					flag = true;
				}
				else {
					InputMethodManager imm = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
					flag = true;
				}

			}

			return flag;

		}

	}
