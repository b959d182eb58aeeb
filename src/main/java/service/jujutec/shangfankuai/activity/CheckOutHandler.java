/*
 * Drives the checkout and cancel flows of CheckOutActivity step by step: worker threads post a
 * code, and this handler updates the UI and starts the next worker. Checkout goes from
 * CheckOutThread to 3, then through ReverseOrderTask when a table is set, to 4 and then
 * PaymentTask. Cancelling goes from 1 or CancelOrderTask to 7, through TableSyncTask when there
 * are dishes, to 1000111, then through CancelOrderThread when a table is set, to 9. The steps
 * share state through activity fields, mainly payResult, which each worker writes and the next
 * case reads.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

class CheckOutHandler extends Handler {

    final CheckOutActivity activity;

    CheckOutHandler(CheckOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Same cancel request as CancelOrderTask, run on the executor off the main thread. Flag
            // "0" continues with 7, and anything else, an exception too, reports failure through 8.
            case 1:
                activity.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Map<String, String> otherinfo = OrderDataParser.getResponseFlagandMessage(
                                    ApiService.getService().modCanOrder(activity.orderId, 1));
                            String resultcode = otherinfo.get("result_flag");
                            if (resultcode.equals("0")) {
                                activity.handler.sendEmptyMessage(7);
                            } else {
                                activity.handler.sendEmptyMessage(8);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            activity.handler.sendEmptyMessage(8);
                        }
                    }
                });
                break;
            // Sent by LoadDataRunnable after the dishes and order info have loaded. Shows the
            // total both as the payable amount, with its ￥ prefix, and as the plain total.
            case 2:
                LogUtils.e("哈哈哈");
                ServiceDialogHelper.closeDialog();
                activity.moneyView.setText("￥" + activity.totalPrice);
                activity.totalAmountView.setText(activity.totalPrice + "");
                break;

            case 3:
                // payResult here is what CheckOutThread got from updateOrderState; 0 means
                // success.
                if (activity.payResult == 0) {
                    // An empty table number or "0" means there is no table to release, so the
                    // table status update is skipped and 4 is sent directly.
                    if (activity.tableNum.equals("") || activity.tableNum.equals("0")) {
                        activity.handler.sendEmptyMessage(4);
                    } else {
                        activity.executor.execute(new ReverseOrderTask(this));
                    }
                } else {
                    ServiceDialogHelper.closeDialog();
                    ToastUtil.makeShortText(activity, "结账失败！");
                }
                break;
            case 4:
                ServiceDialogHelper.closeDialog();
                // payResult holds either the CheckOutThread result or, when there is a table, the
                // table update result from ReverseOrderTask.
                if (activity.payResult == 0) {
                    ToastUtil.makeShortText(activity, "结账成功！");
                    // Preferences are loaded before printing because the wifi printer check below
                    // reads is_wifi_print from them.
                    activity.prefs = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
                    activity.printOrder();
                    //是否是wifi打印机匹配模式并打印
                    if (!activity.isTable) {
                        if (activity.prefs.getBoolean("is_wifi_print", false)) {
                            activity.buildPrintTexts(activity.orderCid, application.tableNum + "", activity.dishes, activity.remark);
                            activity.printToAllPrinters();
                        }
                    }
                    // payNote must be set before PaymentTask runs, because that task passes it
                    // with the payment record in yyyy-MM-dd HH:mm:ss form.
                    Date now = new Date();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    activity.payNote = format.format(now);
                    activity.executor.execute(new PaymentTask(this));
                } else {
                    ToastUtil.makeShortText(activity, "结账失败！");
                }
                break;
            case 7:
                // With no dishes there is nothing to refund, so the flow jumps straight to
                // 1000111, which then counts the result as success.
                if (activity.dishes.size() == 0) {
                    activity.handler.sendEmptyMessage(1000111);
                } else {
                    // TableSyncTask starts RefundDishesTask, which replies to this handler with
                    // 1000111 and its result in obj.
                    Thread mThread = new Thread(
                            new TableSyncTask(this));
                    mThread.start();
                }
                break;
            case 8:
                ServiceDialogHelper.closeDialog();
                ToastUtil.makeShortText(activity, "取消订单失败，请检查网络");
                break;
            case 9:
                // End of a successful cancel: closes the wait dialog and leaves the checkout
                // screen.
                ServiceDialogHelper.closeDialog();
                ToastUtil.makeShortText(activity, "取消订单成功！");
                activity.finish();
                break;
            case 10:
                ToastUtil.makeShortText(activity, "未配置蓝牙打印机");
                break;
            case 1000111:
                if (activity.dishes.size() == 0) {
                    activity.payResult = 0;
                } else {
                    // Here obj must be an Integer, namely the result sent by RefundDishesTask.
                    activity.payResult = (Integer) msg.obj;
                }
                if (activity.payResult == 0) {
                    // Without a table the cancel is complete; with a table, CancelOrderThread
                    // releases the table first and then sends 9.
                    if (activity.tableNum.equals("") || activity.tableNum.equals("0")) {
                        activity.handler.sendEmptyMessage(9);
                    } else {
                        CancelOrderThread cot = new CancelOrderThread(this);
                        cot.start();
                    }
                } else {
                    ServiceDialogHelper.closeDialog();
                    ToastUtil.makeShortText(activity, "取消订单失败，请检查网络");
                }
                break;

            default:
                break;
        }
    }
}
