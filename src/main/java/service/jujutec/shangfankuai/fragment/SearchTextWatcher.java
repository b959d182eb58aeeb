/*
 * Filters the table grid as the search text changes. Each change empties tableList, calls
 * getLocalCache with the current text and restId, and then refreshes the adapter. The before and
 * after callbacks only print the text.
 */
package service.jujutec.shangfankuai.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

	final CompartmentFragment fragment;

	SearchTextWatcher(CompartmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		System.out.println("-3-afterTextChanged-->"
				+ fragment.searchEdit.getText().toString() + "<--");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		System.out.println("-2-beforeTextChanged-->"
				+ fragment.searchEdit.getText().toString() + "<--");
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Clearing first keeps earlier results from mixing with what getLocalCache loads for the
		// new keyword. The notify call then redraws the grid.
		fragment.tableList.clear();
		String keyword = fragment.searchEdit.getText().toString();
		fragment.getLocalCache(keyword, fragment.restId);

		fragment.tableAdapter.notifyDataSetChanged();

	}
}
