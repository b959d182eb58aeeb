/*
 * Loads more comments when the list is pulled. pageSize grows by one per pull and is passed in the
 * same slot where the first load passes 1.
 */
package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.printer.ListViewUtils;

class DishDetailsCountRefresher implements Runnable {
	final DishDetails dishDetails;
	DishDetailsCountRefresher(DishDetails dishDetails){
		this.dishDetails = dishDetails;
	}
	public void run() {
		dishDetails.pageSize = dishDetails.pageSize + 1;
		dishDetails.loadDishComments(dishDetails.dishId,dishDetails.pageSize);
		dishDetails.commentAdapter.notifyDataSetChanged();
		// The list height is recalculated after the data change, so the added rows are sized in.
		ListViewUtils
				.setListViewHeightBasedOnChildren(dishDetails.commentListView);
		dishDetails.stopListRefresh();
	}
}
