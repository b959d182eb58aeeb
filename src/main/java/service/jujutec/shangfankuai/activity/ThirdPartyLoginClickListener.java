/*
 * Starts Weibo authorization from LoginActivity on click, using a new WeiboAuthCallback bound to
 * that activity as the callback.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

/**
 * 第三方登录按钮点击时监听器
 *
 */
class ThirdPartyLoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    ThirdPartyLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.weibo.authorize(activity.context, activity.new WeiboAuthCallback());
    }
}
