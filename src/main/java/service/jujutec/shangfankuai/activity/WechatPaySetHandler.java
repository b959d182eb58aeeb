/*
 * Handles the save result of WeChat Pay setup. Message 1 or 2 closes WechatPaySetActivity and
 * shows a long toast naming the account type chosen; other what values are ignored.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;

import service.jujutec.shangfankuai.request.ToastUtil;

class WechatPaySetHandler extends Handler {
    final WechatPaySetActivity activity;

    WechatPaySetHandler(WechatPaySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            /** 选择普通商户 */
            case 1:
                // The two cases differ only in their toast text; both finish the activity first.
                activity.finish();
                ToastUtil.makeLongText(activity, "保存成功，选择普通商户");
                break;
            /** 选择服务商 */
            case 2:
                activity.finish();
                ToastUtil.makeLongText(activity, "保存成功，选择服务商");
                break;
        }
    }
}
