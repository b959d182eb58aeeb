/*
 * Finishes a pull-to-refresh of the comment list.
 */
package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.adapter.CommentAdapter;

class DishDetailsAdapterRefresher implements Runnable {
	final DishDetails dishDetails;
	DishDetailsAdapterRefresher(DishDetails dishDetails){
		this.dishDetails = dishDetails;
	}
	public void run() {
		// refreshCount is static, so the page number keeps counting across DishDetails instances
		// and is pre-incremented. The first refresh sets commentPage to 1.
		dishDetails.commentPage = ++DishDetails.refreshCount;
		dishDetails.commentAdapter = new CommentAdapter(dishDetails.context,
				dishDetails.comments);
		dishDetails.commentListView.setAdapter(dishDetails.commentAdapter);
		dishDetails.stopListRefresh();
	}
}
