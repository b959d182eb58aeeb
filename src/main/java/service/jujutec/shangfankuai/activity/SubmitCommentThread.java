/*
 * Sends the comment off the main thread using the rating, text and joined photo ids that
 * DishComHandler stored on MyDishCom, then posts what 0 to uiHandler.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

class SubmitCommentThread extends Thread{
	final DishComHandler handler;
	
	SubmitCommentThread(DishComHandler dishcomhandler) {
		super();
		handler=dishcomhandler;
	}

	@Override
	public void run() {
		handler.dishCom.sendDishComment(handler.dishCom.restId,
				handler.dishCom.dishId, handler.dishCom.userId,
				handler.dishCom.commentText, handler.dishCom.rating,
				handler.dishCom.textBuffer.toString());
		Message msg = new Message();
		msg.what = 0;
		handler.dishCom.uiHandler.sendMessage(msg);
	}
}
