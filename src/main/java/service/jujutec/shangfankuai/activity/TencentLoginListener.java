/*
 * QQ login callback for LoginActivity; on a result it shows whether the Tencent session is valid,
 * then shares to Weibo.
 */
package service.jujutec.shangfankuai.activity;

import android.widget.Toast;

import org.json.JSONObject;

/**
 * QQ登录回调接口，登录完成后有回调方法，在回调方法中进行分享操作
 */
class TencentLoginListener extends LoginActivity.QqLoginListener {

    final LoginActivity activity;

    TencentLoginListener(LoginActivity activity) {
        // QqLoginListener is an inner class of LoginActivity, so its constructor needs the
        // enclosing instance, passed as activity.super().
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONObject values) {

        Toast.makeText(activity.context, "mTencent.isSessionValid()=" + activity.tencent.isSessionValid(), Toast.LENGTH_LONG).show();
        activity.shareToWeibo();
    }
}
