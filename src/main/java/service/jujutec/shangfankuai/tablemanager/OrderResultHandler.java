/*
 * Reacts to order results posted to NextOrderDishesActivity's handler, reading the resultFlag or
 * resultCode fields set before each message. Message 9 confirms a placed order, 8 and 10 move on
 * to printing or checkout, and 11 resets the table and records payment on a worker thread.
 * Messages 3 and 12 finish by opening OrderConfirm, and message 0 is handled after the switch.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import service.jujutec.shangfankuai.activity.JuCanBaoActivity;
import service.jujutec.shangfankuai.activity.OrderConfirm;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;

class OrderResultHandler extends Handler {
    final NextOrderDishesActivity activity;
    /**
     * Set by the case 11 worker just before it starts SaveOrderThread, which reads it for the pay
     * record.
     */
    String orderTime;

    OrderResultHandler(NextOrderDishesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 9:
                ServiceDialogHelper.closeDialog();
                if (activity.resultFlag == 0) {
                    Toast.makeText(activity, "下单成功", Toast.LENGTH_LONG).show();
                    activity.intent.putExtra("order_id", activity.orderId);
                    activity.intent.putExtra("rest_id", activity.restId);
                    activity.intent.setClass(activity, OrderConfirm.class);
                    // AppManager.finishLBOActivity runs before OrderConfirm starts with the reused
                    // activity intent, and this activity finishes afterwards.
                    AppManager.getAppManager().finishLBOActivity();
                    activity.startActivity(activity.intent);
                    activity.finish();
                } else {
                    Toast.makeText(activity, "下订单失败", Toast.LENGTH_LONG).show();
                }
                break;

            case 8:
                // 离线入厨已存到本地，同样关闭对话框往下走
            case 10:
                LogUtils.error("message = 10");
                ServiceDialogHelper.closeDialog();
                if (activity.resultFlag == 0) {
                    // When isTable is true the order goes to printOrder, otherwise to
                    // goToCheckOut.
                    if (activity.isTable) {
                        LogUtils.error("正餐");
                        activity.printOrder();
                    } else {
                        activity.goToCheckOut();

                    }
                } else {
                    // On failure the activity is closed after the toast, whereas case 9 keeps it
                    // open.
                    ToastUtil.makeShortText(activity.context, "下单失败，请重新下单");
                    activity.finish();
                }
                break;

            case 11:
                if (activity.resultFlag == 0) {
                    Toast.makeText(activity, "结账成功，正在打印", Toast.LENGTH_LONG).show();
                    activity.intent.setClass(activity, OrderConfirm.class);
                    activity.intent.putExtra("order_id", activity.orderId);
                    activity.intent.putExtra("rest_id", activity.restId);
                    // The dialog is not closed here on success; case 3 or 12 closes it later.
                    final ApiService service = ApiService.getService();
                    // The table reset and the pay record run on a worker thread, in this order.
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                // A failed table reset does not stop the flow. Its toast is posted
                                // back to this handler's thread, and the pay record is still
                                // saved.
                                service.tableChange(activity.restId, application.tableNum, "0", activity.userId);
                            } catch (Exception e) {
                                e.printStackTrace();
                                post(new Runnable() {
                                    public void run() {
                                        Toast.makeText(activity, "桌台状态重置失败，请手动清台", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                            Date date = new Date();
                            SimpleDateFormat sdf = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss");
                            // orderTime must be assigned before SaveOrderThread starts, because
                            // that thread reads it when it records the payment.
                            orderTime = sdf.format(date);
                            new SaveOrderThread(OrderResultHandler.this).start();
                        }
                    }).start();
                } else {
                    ServiceDialogHelper.closeDialog();

                }
                break;

            case 3:
            case 12:
                // 结账并打印完成（在线记完支付信息，或离线存到本地）：关闭对话框，打开订单界面
                ServiceDialogHelper.closeDialog();
                activity.intent.setClass(activity, OrderConfirm.class);
                activity.intent.putExtra("order_id", activity.orderId);
                activity.intent.putExtra("rest_id", activity.restId);
                activity.startActivity(activity.intent);
                activity.finish();
                break;
        }

        // Message 0 is checked after the switch, which has no case 0. It reports resultCode and
        // opens JuCanBaoActivity with action 2, without finishing this activity.
        if (msg.what == 0) {
            ServiceDialogHelper.closeDialog();
            if (activity.resultCode == 0) {
                Toast.makeText(activity, "点菜成功", Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                intent.putExtra("action", 2);
                intent.setClass(activity, JuCanBaoActivity.class);
                activity.startActivity(intent);

            } else {
                Toast.makeText(activity, "点菜失败", Toast.LENGTH_LONG).show();
            }
        }

    }
}
