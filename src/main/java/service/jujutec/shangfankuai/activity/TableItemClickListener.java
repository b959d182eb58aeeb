package service.jujutec.shangfankuai.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import service.jujutec.shangfankuai.bean.TableManage;

// listView 监听
class TableItemClickListener implements AdapterView.OnItemClickListener {
	/** -------------- 成员   -------------- **/
	final OrderConfirm confirm;

	/** -------------- 构造方法   -------------- **/
	TableItemClickListener(final OrderConfirm confirm) {
		super();
		this.confirm = confirm;
	}


	/** -------------- 事件方法   -------------- **/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Marks the tapped row; notifyDataSetChanged redraws the list so the new selection shows.
		confirm.tableAdapter.setSeclection(position);
		confirm.tableAdapter.notifyDataSetChanged();
		// position indexes confirm.tables directly, so the adapter must show the same rows in the
		// same order; the id waits in newTableId until confirmed.
		confirm.newTableId = ((TableManage) confirm.tables.get(position)).getTable_id();// 要更改的目标台桌
		Log.v("要更改的桌台", confirm.newTableId);
	}
}
