/*
 * Drives the checkout flow for SettleActivity from messages. PrintThread posts what=2 with the
 * order update result, PrintReceiptTask posts what=1000 after each printed receipt, and what=1001
 * means no printer is set. On a successful update it resets the table and loads print settings,
 * and after the last printer it moves to OrderConfirm.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Handler;
import android.os.Message;

import service.jujutec.shangfankuai.activity.OrderConfirm;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;

class SettleHandler extends Handler {
    final SettleActivity activity;

    SettleHandler(SettleActivity settleactivity) {
        activity = settleactivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1002) {
            switch (message.arg1) {
                default:
                    break;
            }
        }
        if (message.what == 1000) {
            // Only the message for the last index closes the dialog and leaves; earlier indexes
            // are ignored. With 2 printers, index 1 finishes the flow.
            if (message.arg1 == activity.printerAddresses.size() - 1) {
                activity.printDialog.dismiss();
                activity.intent.putExtra("order_id", activity.orderId);
                activity.intent.putExtra("rest_id", activity.restId);
                activity.intent.setClass(activity, OrderConfirm.class);
                application.tableNum = "";
                AppManager.getAppManager().finishLBOActivity();
                activity.startActivity(activity.intent);
                // This activity finishes after OrderConfirm is started, so going back from
                // OrderConfirm skips settlement.
                activity.finish();
            }
        }
        if (message.what == 1001) {
            activity.printDialog.dismiss();
            ToastUtil.makeShortText(activity, "没有设置该打印机，请配置");
        }
        // Posted by PrintThread after updateOrderState. updateResult 0 is treated as success.
        // Failures of the table change or local delete are reported, and printing still starts.
        if (message.what == 2) {
            if (activity.updateResult == 0) {
                ToastUtil.makeShortText(activity, "结账成功,正在打印");
                ApiService apiservice = ApiService.getService();
                try {
                    // If tableChange throws, updateDelete is skipped as well, and both run on the
                    // thread that handles this message.
                    apiservice.tableChange(activity.restId, activity.tableNum, "0",activity.userId);
                    activity.orderDao.updateDelete(activity.tableNum, "0");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.makeShortText(activity, "桌台状态重置失败，请手动清台");
                }
                activity.loadPrintSettings();

            } else {
                // On failure, the dialog shown by PrintClickListener is closed here, because no
                // print will follow to post 1000.
                activity.printDialog.dismiss();
                ToastUtil.makeShortText(activity, "结账失败，请重试");
            }
        }
    }
}
