/*
 * Handles the two steps of sending a comment. On what 1 it deletes the temporary photo files,
 * reads the rating and text from the views, joins the photo ids into textBuffer and starts
 * SubmitCommentThread. On what 0 it shows one of two long toasts, chosen by resultFlag.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class DishComHandler extends Handler{
	final MyDishCom dishCom;
	
	DishComHandler(MyDishCom mydishcom) {
		super();
		dishCom=mydishcom;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		if (msg.what == 0) {
			// A resultFlag of 0 picks the first toast; any other value picks the second.
			if (dishCom.resultFlag == 0) {
				Toast.makeText(dishCom, "\u8BC4\u8BBA\u6210\u529F",
						Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(dishCom, "\u8BC4\u8BBA\u5931\u8D25",
						Toast.LENGTH_LONG).show();
			}
		}
		// \u4E0A\u4F20\u56FE\u7247\u540E\uFF0C\u8C03\u7528\u6B64handler\u53D1\u9001\u6570\u636E
		if (msg.what == 1) {
			ServiceDialogHelper.closeDialog();
			// \u6E05\u7A7A\u4E34\u65F6\u56FE\u7247\u6587\u4EF6
			if (dishCom.photoFile1.exists()) {
				dishCom.photoFile1.delete();
			}
			if (dishCom.photoFile2.exists()) {
				dishCom.photoFile2.delete();
			}
			if (dishCom.photoFile3.exists()) {
				dishCom.photoFile3.delete();
			}
			if (dishCom.photoFile4.exists()) {
				dishCom.photoFile4.delete();
			}
			dishCom.rating = dishCom.ratingBar.getRating(); // \u83B7\u5F97\u8BC4\u5206
			dishCom.commentText = dishCom.commentInput.getText().toString(); // \u83B7\u5F97\u8BC4\u8BBA
			// Ids are appended comma-joined to whatever textBuffer already holds, e.g. ids a, b
			// and d give "a,b,d". With only photoUuid2 set, ",b" is appended.
			if (dishCom.photoUuid1 != null) {
				dishCom.textBuffer = dishCom.textBuffer
						.append(dishCom.photoUuid1);
			}
			if (dishCom.photoUuid2 != null) {
				dishCom.textBuffer.append(",").append(dishCom.photoUuid2);
			}
			if (dishCom.photoUuid3 != null) {
				dishCom.textBuffer.append(",").append(dishCom.photoUuid3);
			}
			if (dishCom.photoUuid4 != null) {
				dishCom.textBuffer.append(",").append(dishCom.photoUuid4);
			}
			
			// \u5F00\u542F\u7EBF\u7A0B\u53D1\u9001\u8BC4\u8BBA\u5230\u670D\u52A1\u5668
			new SubmitCommentThread(DishComHandler.this).start();

		}
	}
}
