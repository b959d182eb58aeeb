/*
 * On click starts the QQ login and then checks the QQ session, in that order, through
 * LoginActivity.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

/**
 * 表单事件监听器
 *
 */
class LoginFormActionListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginFormActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginQq();
        activity.checkQqSession();
    }
}
