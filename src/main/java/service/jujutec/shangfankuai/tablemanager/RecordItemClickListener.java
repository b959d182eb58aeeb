package service.jujutec.shangfankuai.tablemanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import service.jujutec.shangfankuai.bean.StockManagerBaseBean.Response.can_dishecount_list;

/**
 * Opens the detail of the tapped stock change record. getItemAtPosition skips the list header.
 */
class RecordItemClickListener implements AdapterView.OnItemClickListener {
	final StockChangeRecordActivity activity;

	RecordItemClickListener(StockChangeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// The header and footer of the pull list carry no record.
		if (!(item instanceof can_dishecount_list)) {
			return;
		}
		Intent intent = new Intent(activity, StockRecordDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", (can_dishecount_list) item);
		intent.putExtra("record", bundle);
		activity.startActivity(intent);
	}
}
