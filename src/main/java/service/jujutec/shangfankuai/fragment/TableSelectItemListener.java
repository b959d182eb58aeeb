package service.jujutec.shangfankuai.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class TableSelectItemListener implements AdapterView.OnItemClickListener {
	final OtherFragment fragment;

	TableSelectItemListener(OtherFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Highlights the tapped row and stores it as the switch target. targetTableId receives the
		// table id, which SwitchTableThread sends.
		fragment.dialogAdapter.setSeclection(position);
		fragment.dialogAdapter.notifyDataSetChanged();
		fragment.targetTableType = fragment.dialogTables.get(position)
				.getTable_type();
		fragment.targetTableId = fragment.dialogTables.get(position)
				.getTable_id();
		Log.v("要更改的桌台", fragment.targetTableId);
	}
}
