/*
 * Fills the dish detail screen on the handler's thread once the load thread has set currentDish
 * and comments. It handles only message 0.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;

import service.jujutec.shangfankuai.adapter.CommentAdapter;
import service.jujutec.shangfankuai.printer.ListViewUtils;

class DishDetailsHandler extends Handler{
	final DishDetails dishDetails;
	DishDetailsHandler(DishDetails dishDetails){
		this.dishDetails = dishDetails;
	}
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			dishDetails.imageLoader.download(
					dishDetails.currentDish.getDish_icon(), dishDetails.dishPicture);
			dishDetails.dishNameView.setText(dishDetails.currentDish.getName());
			dishDetails.priceView.setText("\uffe5"
					+ dishDetails.currentDish.getPrice());
			dishDetails.discountView.setText("\uffe5"
					+ dishDetails.currentDish.getDiscount());
			dishDetails.descriptionView.setText(dishDetails.currentDish.getDetail_drpt());
			// The dish score is shown as the rating bar's rating.
			dishDetails.scoreBar.setRating(dishDetails.currentDish.getScore());
			// The adapter is created here, and pull-to-refresh later reuses or replaces it, so a
			// refresh before this message arrives would find no adapter.
			dishDetails.commentAdapter = new CommentAdapter(
					dishDetails.context, dishDetails.comments);
			dishDetails.commentListView.setAdapter(dishDetails.commentAdapter);
			ListViewUtils
					.setListViewHeightBasedOnChildren(dishDetails.commentListView);
			// Scrolls back to the top after the list height changes, so the screen opens at the
			// dish header.
			dishDetails.detailScrollView.smoothScrollTo(0, 0);
		}
	}
}
