package service.jujutec.shangfankuai.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Search box watcher of AllFragment. Only onTextChanged acts; the other two callbacks just print
 * the field.
 */
class TextChangeListener implements TextWatcher {

	final AllFragment fragment;

	TextChangeListener(AllFragment fragment) {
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
		// getLocalCache appends, so the list is emptied first and holds only the current matches.
		fragment.tableList.clear();
		fragment.getLocalCache(fragment.searchEdit.getText().toString(),
				fragment.restId);
		fragment.tableListAdapter.notifyDataSetChanged();
	}
}
