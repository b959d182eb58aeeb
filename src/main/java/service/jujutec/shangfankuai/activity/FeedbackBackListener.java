/*
 * Closes the feedback screen without submitting.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FeedbackBackListener implements OnClickListener {
	final FeedbackActivity feedback ;
	FeedbackBackListener(FeedbackActivity feedback ){
		this.feedback = feedback;
	}
	public void onClick(View v) {
		feedback.finish();
	}
}
