/*
 * Drives paging of the returned-dish list: load-more advances pageNo by one and refresh resets it
 * to 1, and each is followed by a report reload.
 */
package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.listview.XListView;

class RetreatFoodRefreshListener implements XListView.IXListViewListener {
	final ReprotRetreatFoodActivity activity;

	RetreatFoodRefreshListener(ReprotRetreatFoodActivity reprotRetreatFoodActivity) {
		this.activity = reprotRetreatFoodActivity;
	}

	@Override
	public void onLoadMore() {
		this.activity.pageNo++;
		this.activity.loadReport();
	}

	@Override
	public void onRefresh() {
		this.activity.pageNo = 1;
		this.activity.loadReport();
	}
}
