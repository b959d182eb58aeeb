/*
 * Opens StockAnalysisDetailActivity for a tapped row of the cost analysis list, sending the row
 * bean and its number inside one bundle.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import service.jujutec.shangfankuai.bean.StockManagerBaseBean.Response.can_dishecount_list;

/**
 * Opens the analysis detail of the tapped row; "pos" is the row number counted from 1.
 */
class CostItemClickListener implements AdapterView.OnItemClickListener {
	final StockCostAnalysisActivity activity;

	CostItemClickListener(StockCostAnalysisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast requires every position of this list to hold a can_dishecount_list.
		can_dishecount_list bean = (can_dishecount_list) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, StockAnalysisDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", bean);
		bundle.putInt("pos", position + 1);
		// The detail screen must read both values from the "analysis" bundle extra.
		intent.putExtra("analysis", bundle);
		activity.startActivity(intent);
	}
}
