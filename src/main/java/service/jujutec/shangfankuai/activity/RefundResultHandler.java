/*
 * Handles the refund flow on MenuLessconfirm by message code. Code 2 starts RefundRequestRunnable
 * on a new thread. Codes 0 and 1 close the progress dialog; when resultFlag is 0 they open
 * OrderConfirmActivity and then print, or warn that network printing is not set. A nonzero flag
 * shows a failure toast and finishes. Code 0 also passes pay_status "0" and reloads prefs first.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.printer.LogUtils;

/**
 * 退菜结果UI线程处理类
 *
 */
class RefundResultHandler extends Handler {

    final MenuLessconfirm activity;

    RefundResultHandler(MenuLessconfirm activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                LogUtils.error("case 0: " + activity.resultFlag);
                activity.progressDialog.dismiss();
                if (activity.resultFlag == 0) {
                    Toast.makeText(activity, "退菜成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    intent.putExtra("order_id", activity.orderId);
                    intent.putExtra("rest_id", activity.restId);
                    intent.putExtra("pay_status", "0");
                    intent.putExtra("order_cid", activity.orderCid);
                    LogUtils.error("id: " + activity.orderCid);
                    intent.setClass(activity, OrderConfirmActivity.class);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "退菜失败", Toast.LENGTH_LONG).show();
                    activity.finish();
                    // This break leaves the switch, so no printing or print warning follows a
                    // failure.
                    break;
                }
                // prefs is loaded from the "user" preferences here; case 1 relies on this field
                // already being set.
                activity.prefs = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
                if (activity.prefs.getBoolean("is_wifi_print", false)) {
                    // 实现打印
                    activity.printAll();
                    // The activity finishes in both branches, after OrderConfirmActivity has been
                    // started.
                    activity.finish();

                } else {
                    ToastUtil.makeLongText(activity, "您还没有设置网络打印，请先设置");
                    activity.finish();
                }
                break;

            case 1:
                LogUtils.error("case 1: " + activity.resultFlag);
                activity.progressDialog.dismiss();
                if (activity.resultFlag == 0) {
                    Toast.makeText(activity, "退菜成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    intent.putExtra("order_id", activity.orderId);
                    intent.putExtra("rest_id", activity.restId);
                    intent.putExtra("order_cid", activity.orderCid);
                    LogUtils.error("id: " + activity.orderCid);
                    intent.setClass(activity, OrderConfirmActivity.class);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "退菜失败", Toast.LENGTH_LONG).show();
                    activity.finish();
                    break;
                }
                // prefs is read without being loaded, so activity.prefs must have been assigned
                // earlier, or this throws NullPointerException.
                if (activity.prefs.getBoolean("is_wifi_print", false)) {
                    // 实现打印
                    activity.printAll();
                    activity.finish();

                } else {
                    ToastUtil.makeLongText(activity, "您还没有设置网络打印，请先设置");
                    activity.finish();
                }
                break;

            case 2:
                // modPreOrderType2 runs on a new thread rather than on this handler's thread; its
                // runnable posts code 0 back here.
                new Thread(new RefundRequestRunnable(this)).start();
                break;
            default:
                break;
        }
    }
}
