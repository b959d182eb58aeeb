/*
 * Opens the ResetPassword screen from LoginActivity on click; the login screen stays on the back
 * stack because it is not finished.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

/**
 * 忘记密码按钮单击时监听器
 *
 */
class ForgotPasswordClickListener implements View.OnClickListener {

    final LoginActivity activity;

    ForgotPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ResetPassword.class);
        activity.startActivity(intent);
    }
}
