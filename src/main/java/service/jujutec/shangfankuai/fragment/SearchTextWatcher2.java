/*
 * Reloads the table grid while the user types: each text change calls getLocalCache with the
 * field's text and the restaurant id, then refreshes the adapter. The before and after callbacks
 * only print the field's text to standard output.
 */
package service.jujutec.shangfankuai.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher2 implements TextWatcher {
	final OtherFragment fragment;

	SearchTextWatcher2(OtherFragment fragment2) {
		fragment = fragment2;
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
		fragment.getLocalCache(fragment.searchEdit.getText().toString(),
				fragment.restId);
		fragment.tableAdapter.notifyDataSetChanged();// 适配器更新
	}
}
