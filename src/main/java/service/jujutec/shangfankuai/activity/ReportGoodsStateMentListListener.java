/*
 * Pages the goods statement XListView: load-more adds one to pageNumber and refresh resets it to
 * 1, and both then call startLoad to fetch that page.
 */
package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.listview.XListView;

class ReportGoodsStateMentListListener implements XListView.IXListViewListener{

	private final ReportGoodsStateMentActivity activity;
	
	ReportGoodsStateMentListListener(ReportGoodsStateMentActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	public void onLoadMore() {
		activity.pageNumber++;
		activity.startLoad();
	}

	@Override
	public void onRefresh() {
		activity.pageNumber = 1;
		activity.startLoad();
	}

}
