/*
 * Re-filters the table grid on every edit of the search field. Clearing the field reloads tables
 * through loadTables with code 10003 and the current status filter and keyword. Any other text
 * rebuilds the grid from getLocalCache instead.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.text.Editable;
import android.text.TextWatcher;

import service.jujutec.shangfankuai.adapter.TableAdapter;

class SearchTextWatcher2 implements TextWatcher{
    final TablesActivity activity;

    SearchTextWatcher2(TablesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field reloads only for the filter values "", "0", "1" and "2", the values
        // TableAreaCheckedListener sets. Any other value leaves the grid as it is.
        if ( activity.searchEdit.getText().toString().equals("")) {
            if(activity.statusFilter.equals("")){
                activity.loadTables(10003,activity.statusFilter,activity.keyword);
            }else if(activity.statusFilter.equals("0")){
                activity.loadTables(10003,activity.statusFilter,activity.keyword);
            }else if(activity.statusFilter.equals("1")){
                activity.loadTables(10003,activity.statusFilter,activity.keyword);
            }else if(activity.statusFilter.equals("2")){
                activity.loadTables(10003,activity.statusFilter,activity.keyword);
            }
        } else {
            // tableList is cleared before getLocalCache runs with the search text, filter and
            // keyword. A new adapter is then built over whatever tableList holds.
            activity.tableList.clear();
            activity.getLocalCache(activity.searchEdit.getText().toString(), activity.statusFilter, activity.keyword);

            activity.tableAdapter = new TableAdapter(activity,
                    activity.tableList);
            activity.gridView.setAdapter(activity.tableAdapter);
            activity.tableAdapter.notifyDataSetChanged();
        }
    }
}
