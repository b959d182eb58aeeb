/*
 * Rebuilds the table grid from local cache as the search text changes. On each change, tableList
 * is cleared, getLocalCache runs with the full current text and restaurantId, and the adapter is
 * notified. The before and after callbacks only print the text.
 */
package service.jujutec.shangfankuai.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class HallSearchTextWatcher implements TextWatcher {
    final HallFragment hallFragment;

    HallSearchTextWatcher(HallFragment hallfragment) {
        hallFragment = hallfragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        System.out.println((new StringBuilder("-3-afterTextChanged-->")).append(hallFragment.searchEdit.getText().toString()).append("<--").toString());
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        System.out.println((new StringBuilder("-2-beforeTextChanged-->")).append(hallFragment.searchEdit.getText().toString()).append("<--").toString());
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // The list is cleared before the cache lookup, so after this call it holds only what
        // getLocalCache adds for the current text.
        hallFragment.tableList.clear();
        hallFragment.getLocalCache(hallFragment.searchEdit.getText().toString(), hallFragment.restaurantId);
        hallFragment.tableAdapter.notifyDataSetChanged();
    }
}
