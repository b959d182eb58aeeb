/*
 * Checks the feedback form and then submits it on a worker thread. It needs a network connection
 * and non-empty content. The email is optional but must pass isValidEmail when given.
 */
package service.jujutec.shangfankuai.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

class FeedbackSubmitListener implements OnClickListener {
	final FeedbackActivity feedback ;
	FeedbackSubmitListener(FeedbackActivity feedback ){
		this.feedback = feedback;
	}
	public void onClick(View v) {
		if (!NetworkUtil.isNetworkAvailable(feedback.getApplicationContext())) {
			ToastUtil.makeLongText(feedback, "请先连接网络");
		} else {

			String content = feedback.contentInput.getText().toString();
			String mail = feedback.emailInput.getText().toString();
			if (null == content || content.equals("")) {
				ToastUtil.makeShortText(feedback, "请输入您的反馈意见~");
				return;
			} else {

				// An empty email skips the format check, so feedback can be sent without one.
				if (!TextUtils.isEmpty(mail)&&!feedback.isValidEmail(mail)) {
					ToastUtil.makeShortText(feedback,"请输入正确的邮箱格式");
				} else {
					new FeedbackSubmitThread(this, content, mail).start();
				}
			}
		}
	}
}
