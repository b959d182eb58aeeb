/*
 * Reacts on the main thread once a feedback submit has finished.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FeedbackHandler extends Handler {
	final FeedbackActivity feedback ;
	FeedbackHandler(FeedbackActivity feedback ){
		this.feedback = feedback;
	}
	public void handleMessage(Message msg) {
		
		if(msg.what == 0){
			// Only result 0 counts as success. Any other value shows nothing and keeps the screen
			// open.
			if (feedback.resultFlag==0) {
				Toast.makeText(feedback, "感谢您的反馈,我们会尽快解决", Toast.LENGTH_SHORT).show();
				feedback.finish();
			}
		}
	
	}
}
