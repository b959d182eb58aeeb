/*
 * Opens RegisteActivity from LoginActivity on click; the intent is built from the activity's
 * stored context but started through the activity.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

/**
 * 未注册按钮事件监器，点击后跳转到注册页面
 *
 */
class RegisterClickListener implements View.OnClickListener {

    final LoginActivity activity;

    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, RegisteActivity.class);
        activity.startActivity(intent);
    }
}
