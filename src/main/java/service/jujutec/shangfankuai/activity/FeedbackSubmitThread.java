/*
 * Sends one feedback entry off the main thread and reports the outcome to the feedback handler.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;
import android.util.Log;

class FeedbackSubmitThread extends Thread {
	final FeedbackSubmitListener submitListener;
    private final String content;
    private final String email;
    FeedbackSubmitThread(FeedbackSubmitListener submitListener,String content,String email){
    	this.submitListener = submitListener;
        this.content = content;
        this.email = email;
    }
    public void run() {
        // resultFlag is set before the message is sent, because the handler reads it to decide
        // whether to show thanks and close.
        submitListener.feedback.resultFlag = submitListener.feedback.submitFeedback(content, email);
      Log.e("Activity", submitListener.feedback.resultFlag+"");
        Message message = Message.obtain();
        message.what = 0;
        submitListener.feedback.handler.sendMessage(message);
    }

}
