/*
 * Pages the report XListView: load-more adds one to pageNo and refresh resets it to 1, and both
 * then call loadReports.
 */
package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.listview.XListView;

class ReporPayListListener implements XListView.IXListViewListener{

	private final ReporPayActivity activity;
	
	ReporPayListListener(ReporPayActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	public void onLoadMore() {
		activity.pageNo++;
		activity.loadReports();
	}

	@Override
	public void onRefresh() {
		activity.pageNo = 1;
		activity.loadReports();
	}

}
