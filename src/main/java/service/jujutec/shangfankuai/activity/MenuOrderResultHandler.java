/*
 * Reports the result of a dish order on Menuiden. For what 0 it closes the progress dialog and
 * reads resultFlag, which must be set before the message is sent. It then opens OrderManager,
 * leaving Menuiden open, or shows a failure toast. Other message codes are ignored.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * UI线程消息处理类
 *
 */
class MenuOrderResultHandler extends Handler {

    final Menuiden activity;

    MenuOrderResultHandler(Menuiden activity) {

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 0) {
            activity.progressDialog.dismiss();
            if (activity.resultFlag == 0) {
                Toast.makeText(activity, "点菜成功", Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                intent.setClass(activity, OrderManager.class);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, "点菜失败", Toast.LENGTH_LONG).show();
            }
        }
    }
}
