package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.widget.AdapterView;

import service.jujutec.shangfankuai.bean.TableManage;

class TableSelectListener implements AdapterView.OnItemClickListener {
	final OrderConfirmActivity outer;

	TableSelectListener(OrderConfirmActivity activity) {
		outer = activity;
	}

	/**
	 * Highlights the tapped row and records that table's id in newTableId. ChangeTableTask
	 * later sends that id as the new table.
	 */
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		this.outer.tableListAdapter.setSeclection(position);
		this.outer.tableListAdapter.notifyDataSetChanged();
		this.outer.newTableId = ((TableManage) this.outer.tableList
				.get(position)).getTable_id();
	}
}
