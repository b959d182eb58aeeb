/*
 * Reacts to numeric message codes, the same ones that the order threads and print task here post
 * to the activity's uiHandler. Most branches read resultFlag, which the posting thread sets before
 * it sends, and 0 means success. Depending on the code, it closes the progress dialog, shows a
 * message, starts a follow-up thread, or opens another screen through the shared intent. The 1001
 * branch loads the existing orders and dishes, adds up the totals, and picks the button listeners
 * by orderType. Those listeners hold this handler as host and reach the activity through it.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.DishesOrderAdapter;
import service.jujutec.shangfankuai.adapter.FinalDishesAdapter;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.printer.LoadingDialog;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

/**
 * 消息处理器
 */
class OrderResultHandler3 extends Handler {

    final MenuidenMod activity;
    /**
     * Set in the what 3 branch as local time in "yyyy-MM-dd HH:mm:ss", before OrderSubmitThread2
     * starts; it is null until then.
     */
    String orderTime;

    OrderResultHandler3(MenuidenMod activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {

        // Posted by PrintTask after each successful print. Only the message for the last printer
        // index adds res_id, opens OrderConfirm and finishes.
        if (msg.what == 1002) {
            // With three printers, only arg1 2 matches, so messages for 0 and 1 do nothing. With
            // no printers the target is -1, so nothing matches.
            if (msg.arg1 == (activity.printerMacs.size() - 1)) {
                activity.intent.putExtra("res_id", activity.restId);
                activity.intent.putExtra("order_id", activity.orderId);
                activity.intent.setClass(activity, OrderConfirm.class);
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                activity.startActivity(activity.intent);
                activity.finish();
            }
        }
        // Assumes progressDialog was created, as the what 33 branch does. The printer settings
        // screen opens, but this activity is not finished.
        if (msg.what == 1003) {
            activity.progressDialog.dismiss();
            ToastUtil.makeShortText(activity, "没有设置该打印机，请配置");
            Intent intent = new Intent();
            intent.setClass(activity, PrinterActivity.class);
            activity.startActivity(intent);
        }
        // On success, a notice is added and JuCanBaoActivity opens with action 2, then this screen
        // finishes. On failure only a toast shows.
        if (msg.what == 0) {
            ServiceDialogHelper.closeDialog();

            if (activity.resultFlag == 0) {
                Toast.makeText(activity, "下单成功", Toast.LENGTH_LONG).show();
                ApiService service = ApiService.getService();
                try {
                    // Any exception from addNotice is printed, and the navigation below still
                    // runs.
                    service.addNotice(activity.userId, activity.restId, "下单成功", "下单成功" + activity.restName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.intent.putExtra("res_id", activity.restId);
                activity.intent.putExtra("action", 2);
                activity.intent.setClass(activity, JuCanBaoActivity.class);
                activity.startActivity(activity.intent);
                activity.finish();
            } else {
                Toast.makeText(activity, "下单失败", Toast.LENGTH_LONG).show();
            }
        }
        // This is posted by PlaceOrderThread. On success, OrderStatusThread updates the order
        // state and later posts what 11, which opens OrderConfirm.
        if (msg.what == 1) {
            ServiceDialogHelper.closeDialog();
            if (activity.resultFlag == 0) {
                OrderStatusThread thread = new OrderStatusThread(this);
                thread.start();

                ApiService service = ApiService.getService();
                try {
                    service.addNotice(activity.userId, activity.restId,
                            "下单成功", "下单成功" + activity.restName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(activity, "下单失败", Toast.LENGTH_LONG).show();
            }
        }
        // On success StatusUpdateThread runs next; on failure a kitchen error toast shows.
        if (msg.what == 2) {
            ServiceDialogHelper.closeDialog();
            if (activity.resultFlag == 0) {
                StatusUpdateThread updateThread = new StatusUpdateThread(this);
                updateThread.start();
            } else {
                Toast.makeText(activity, "订单入厨失败", Toast.LENGTH_LONG).show();
            }
        }

        // This is posted by CheckoutThread.
        if (msg.what == 3) {
            ServiceDialogHelper.closeDialog();
            if (activity.resultFlag == 0) {
                ToastUtil.makeShortText(activity, "订单结账成功,准备打印");
                activity.intent.putExtra("tabtoast", "yes");
                ApiService.getService();

                try {
                    // The reset thread, the submit thread and the local table update below all run
                    // at the same time, with no wait between them.
                    TableStateResetThread resetThread = new TableStateResetThread(
                            this);
                    resetThread.start();
                    Date now = new Date();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    orderTime = simpleDateFormat.format(now);
                    OrderSubmitThread2 orderSubmitThread = new OrderSubmitThread2(
                            this);
                    orderSubmitThread.start();
                    // The trim applies only to the empty string, so the key is just tableNum as
                    // text: 5 becomes "5".
                    activity.dbHelper.updateTable(activity.tableNum + "".trim(), "0");

                } catch (Exception e) {

                    // By this point the success toast has already shown, even if starting a thread
                    // or the local update throws.
                    e.printStackTrace();
                }
            } else {
                ToastUtil.makeShortText(activity, "订单结账失败,请重试...");
            }
        }
        if (msg.what == 333) {
            if (activity.resultFlag == 0) {
                Toast.makeText(activity,
                        "添加支付信息成功",
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity,
                        "添加支付信息失败",
                        Toast.LENGTH_LONG).show();
            }
        }
        // This is posted by OrderStatusThread. OrderConfirm opens and the screen finishes whatever
        // the result; only the toast depends on it.
        if (msg.what == 11) {
            if (activity.resultFlag == 0) {

                ToastUtil.makeShortText(activity, "下单成功");
            }
            activity.intent.putExtra("res_id", activity.restId);
            activity.intent.putExtra("order_id", activity.orderId);
            activity.intent.setClass(activity, OrderConfirm.class);
            activity.startActivity(activity.intent);
            activity.finish();
        }
        // Shows the loading dialog, then runs mergeDishes, getBookList and loadPrintSettings in
        // that order. The intent is only prepared here; the what 1002 branch starts it after the
        // last printer.
        if (msg.what == 33) {
            activity.progressDialog = LoadingDialog.createDialog(activity.activity);
            activity.progressDialog.setMessage("正在打印请稍后...");
            activity.progressDialog.show();
            activity.mergeDishes();
            activity.getBookList();
            LogUtils.printContent(activity, "在这里打印");
            activity.loadPrintSettings();
            activity.intent.putExtra("res_id", activity.restId);
            activity.intent.putExtra("order_id", activity.orderId);
            activity.intent.setClass(activity, OrderConfirm.class);
        }
        // 订单入厨并打印
        if (msg.what == 22) {

            if (activity.resultFlag == 0) {
                // Each order whose type is not "3" is changed to type "3" with the URL-encoded
                // remark; orders already at "3" are skipped.
                for (int i = 0; i < activity.orderCanList.size(); i++) {
                    if (!activity.orderCanList.get(i).getOrder_type().equals("3")) {
                        activity.modifyDishOrderSimple(activity.orderCanList.get(i).getId(), "3", "", URLEncoder.encode(activity.remark));
                    }
                }
                Toast.makeText(activity, "订单入厨成功", Toast.LENGTH_LONG).show();
                activity.intent.putExtra("res_id", activity.restId);
                activity.intent.putExtra("order_id", activity.orderId);
                activity.intent.setClass(activity, OrderConfirm.class);
                activity.startActivity(activity.intent);
            }
            // The network print setting is read after OrderConfirm may have been started. When it
            // is off, the screen finishes without printing.
            activity.prefs = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
            if (!activity.prefs.getBoolean("is_wifi_print", false)) {
                ToastUtil.makeLongText(activity, "您还没有设置网络打印，请先设置");
                activity.finish();
                return;
            }
            // Printing needs both success and network print enabled; finish is called on every
            // path.
            if (activity.resultFlag == 0) {
                activity.printAllJobs();
            }
            activity.finish();

        }

        if (msg.what == 1000) {
            // The result arrives in msg.obj as an Integer and replaces resultFlag before the
            // check.
            activity.resultFlag = (Integer) msg.obj;
            if (activity.resultFlag == 0) {

                ToastUtil.makeShortText(activity, "订单修改成功");
            } else {
                ToastUtil.makeShortText(activity, "订单修改失败...");
            }

        }

        if (msg.what == 1001) {
            Log.i("TAG", "走这里INITDADA");
            ServiceDialogHelper.closeDialog();
            DishesOrderAdapter adapter = new DishesOrderAdapter(
                    activity, activity.orderCanList,
                    activity.totalTextView, activity.payTextView,
                    activity.vipValid, activity.discountType,
                    activity.uiHandler);
            activity.finMenuListView.setAdapter(adapter);

            for (int i = 0; i < activity.orderCanList.size(); i++) {
                // Each order's dish string is put in front with a ";" separator. Starting from D,
                // orders A then B give "B;A;D", so the orders end up in reverse.
                activity.dishesOrderData = activity.orderCanList
                        .get(i).getDishes() + ";" + activity.dishesOrderData;
                Log.i("zsj", "remark" + activity.orderCanList.get(i).getRemark());
                if (activity.orderCanList.get(i).getRemark() == null) {
                    Log.i("zsj", "zouzheli");
                    activity.remarkEdit.setText("");
                } else {
                    activity.remarkEdit.setText("");
                }

            }

            if (activity.orderCanList.size() > 0) {
                // The id of the first order becomes dishOrderId; with no orders dishOrderId keeps its earlier
                // value.
                activity.dishOrderId = activity.orderCanList.get(0).getId();

            }
            activity.dishList = activity.parseDishes(activity.dishList,
                    activity.dishesOrderData);

            // total and amount build on their current values and are not reset here. For example,
            // dishes at 12.5 x 2 and 8 x 1 add 33.0 to total.
            for (int i = 0; i < activity.dishList.size(); i++) {
                double p = (double) activity.dishList.get(i).getPrice()
                        * activity.dishList.get(i).getNum();
                activity.total = activity.total + p;
                // After the loop discountedTotal equals total. With an empty dishList it keeps its
                // earlier value.
                activity.discountedTotal = activity.total;
            }

            for (int i = 0; i < activity.menuList.size(); i++) {
                double p = (double) activity.menuList.get(i).getPrice()
                        * activity.menuList.get(i).getNum();
                activity.amount = activity.amount + p;

            }

            activity.dishListView = (ListView) activity
                    .findViewById(R.id.lfin_menu);

            // The adapter is given menuList and the combined amount + total as its starting sum.
            activity.dishAdapter = new FinalDishesAdapter(
                    activity, activity.menuList,
                    activity.totalTextView, activity.payTextView,
                    activity.amount + activity.total);

            activity.dishListView.setAdapter(activity.dishAdapter);
            if (activity.menuList.size() > 0) {
                LogUtils.printContent(activity, "菜名：" + activity.menuList.get(0).getName());
                LogUtils.printContent(activity, "数量：" + activity.menuList.get(0).getNum());
            }
            if (activity.dishAdapter.getList2().size() > 0) {
                LogUtils.printContent(activity, "菜名list2：" + activity.dishAdapter.getList2().get(0).getName());
                LogUtils.printContent(activity, "数量list2：" + activity.dishAdapter.getList2().get(0).getNum());

            }
            LogUtils.printContent(activity, activity.amount + "");
            // Only total is rounded to one decimal before amount is added. Total 33.04 and amount
            // 10.0 give 33.0 + 10.0, shown as "43.0".
            activity.totalTextView.setText(Double
                    .toString(Math.round((activity.total * 10)) / 10.0
                            + (activity.amount)
                    ));
            activity.payTextView.setText(Double
                    .toString(Math.round((activity.discountedTotal * 10)) / 10.0
                            + (activity.amount)
                    ));

            activity.vipAccountView.setText("0.0");

            LogUtils.printContent(activity, "点菜类型：" + activity.orderType);
            Log.i("TAG", activity.orderType + "");
            // orderType picks the listeners for the modify, finish and settle buttons. Type 3
            // disables modify, and any value other than 0 to 3 leaves the buttons unset.
            switch (activity.orderType) {
                case 0:
                    activity.modifyButton
                            .setOnClickListener(new PlaceOrderClickListener2(this));
                    activity.finishButton
                            .setOnClickListener(new KitchenClickListener2(this));
                    activity.settleButton
                            .setOnClickListener(new TableCheckoutClickListener(this));
                    break;
                case 1:
                    activity.modifyButton
                            .setOnClickListener(new OrderClickListener(this));
                    activity.finishButton
                            .setOnClickListener(new KitchenNetworkClickListener(this));
                    activity.settleButton
                            .setOnClickListener(new CheckoutClickListener(this));
                    break;
                case 2:
                    activity.modifyButton
                            .setOnClickListener(new PlaceOrderClickListener(this));

                    activity.finishButton
                            .setOnClickListener(new KitchenClickListener(this));
                    activity.settleButton
                            .setOnClickListener(new SettleClickListener(this));
                    break;
                case 3:
                    activity.modifyButton.setEnabled(false);
                    activity.finishButton
                            .setOnClickListener(new KitchenSendClickListener(this));
                    activity.settleButton
                            .setOnClickListener(new SecondSettleClickListener(this));
                    break;
            }

        }

    }

}
