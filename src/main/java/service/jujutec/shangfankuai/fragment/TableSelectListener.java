/*
 * Click handler for the empty-table list that highlights the tapped row and records that table as
 * the target of a table change.
 */
package service.jujutec.shangfankuai.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class TableSelectListener implements AdapterView.OnItemClickListener {

	final CompartmentFragment fragment;

	TableSelectListener(CompartmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		fragment.emptyTableAdapter.setSeclection(position);
		fragment.emptyTableAdapter.notifyDataSetChanged();
		// position indexes emptyTables directly. ChangeTableClickListener checks the tableId set
		// here, and ChangeTableThread sends both values.
		fragment.targetTableType = fragment.emptyTables.get(position).getTable_type();
		// 设置当前的桌台id
		fragment.tableId = fragment.emptyTables.get(position).getTable_id();
		Log.i("TAG", "要更改的桌台" + fragment.tableId);
	}

}
