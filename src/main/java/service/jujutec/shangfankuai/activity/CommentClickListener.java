/*
 * Starts the comment upload when the comment button is clicked. With a network it opens a progress
 * dialog and starts UploadPhotosThread; without one it only shows a short toast and uploads
 * nothing.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.widget.Toast;

import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.NetworkUtil;

class CommentClickListener implements View.OnClickListener{
	final MyDishCom dishCom;
	
	CommentClickListener(MyDishCom mydishcom) {
		dishCom=mydishcom;
	}

	@Override
	public void onClick(View view) {
		if (NetworkUtil.isNetworkAvailable(dishCom)) {
			ServiceDialogHelper.openDialog(dishCom, "\u8BC4\u8BBA\u4E2D\uFF0C\u8BF7\u7A0D\u540E...");
			new UploadPhotosThread(CommentClickListener.this).start();
		} else {
			Toast.makeText(dishCom, "\u7F51\u7EDC\u4E0D\u53EF\u7528\uFF01",
					Toast.LENGTH_SHORT).show();
		}
	}
}
