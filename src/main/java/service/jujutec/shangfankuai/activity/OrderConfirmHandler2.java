/*
 * Drives the order-detail screen of OrderConfirmActivity from messages. Case 0 fills the views
 * from fields the activity has loaded and wires and enables the buttons by check, takeout, order
 * and pay state. The other cases act on results posted by listeners, runnables and threads.
 * Cancelling is a chain of messages: 14 starts the dish refund, then 1000111 either reverses the
 * payments of a finished order (type 4, ending in 16) or sends 10 with "取消" to release the table
 * (ending in 12). Failures end in 11.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.OrderConfirmAdapter;
import service.jujutec.shangfankuai.adapter.TableAdapter;
import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.ToastUtil;

/**
 * 更新订单信息的Handler
 */
class OrderConfirmHandler2 extends Handler {
    /**
     * Every listener and runnable built here reaches the activity through this reference, so all
     * of them read and write the same activity fields.
     */
    final OrderConfirmActivity activity;

    OrderConfirmHandler2(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    /**
     * Dispatches on msg.what. Cases that read msg.obj expect the type their sender put there: a
     * List for 7 and 10022, a String for 10, and an Integer for 1000111 when orderDishes is not
     * empty.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // The reload is handed to the executor so loadOrderInfo does not run on this handler's
            // thread.
            case 22:
                // 刷新页面
                activity.executor.execute(new RefreshOrderRunnable(this));
                break;
            case 0:
                //关闭提示框
                ServiceDialogHelper.closeDialog();
                // Stores the restaurant name under rest_name in the res_info preferences; commit
                // writes it before the views below are filled.
                activity.editPrefs = activity.getSharedPreferences("res_info", Context.MODE_PRIVATE);
                activity.prefsEditor = activity.editPrefs.edit();
                activity.prefsEditor.putString("rest_name", activity.resName).commit();
                // 更新页面显示
                activity.orderIdView.setText(activity.orderId);
                activity.cidView.setText(activity.orderCid);
                activity.waiterView.setText(activity.waiterId);
                // A personNum of 4 shows as "4位".
                activity.customerNumView.setText(activity.personNum + "位");
                //订单创建时间
                if (TextUtils.isEmpty(activity.orderTime))
                    activity.orderTimeView.setText("");
                else {
                    // Keeps the first 16 characters, so a yyyy-MM-dd HH:mm:ss value loses its
                    // seconds. A non-empty value shorter than 16 characters makes substring throw.
                    activity.orderTimeView.setText(activity.orderTime.substring(0, 16));
                }

                // Table number 0 means the order has no table. The transfer button and the cancel
                // release step treat 0 the same way.
                if (activity.tableNum == 0) {
                    activity.tableNumTextView.setText("无");
                } else {
                    activity.tableNumTextView.setText("" + activity.tableNum);
                }

                // 显示所点菜品
                activity.dishesAdapter = new OrderConfirmAdapter(activity.getApplication(), activity.dishesOrderList);
                // A new adapter over dishesOrderList is built on each pass through case 0, so the
                // list shows the latest load.
                activity.dishesListView.setAdapter(activity.dishesAdapter);

                //此处显示两处总价
                activity.sumView.setText(application.priceFormat.format(activity.totalPrice));
                // Both total fields format totalPrice through application.priceFormat, while the
                // buttons that leave this screen send it rounded to one decimal.
                activity.sumDownView.setText(application.priceFormat.format(activity.totalPrice));

                //转台
                activity.btnTransfer.setOnClickListener(new TableNumClickListener(this));
                // 催菜
                activity.btnUrgeDishes.setOnClickListener(new ReminderClickListener2(this));
                // mergeOrderDishes rebuilds orderDishes (used by printing and the cancel refund)
                // from the loaded dishes.
                activity.mergeOrderDishes();
                // 退菜/结算
                activity.btnReturnDishes.setOnClickListener(new MenuLessClickListener2(this));
                //取消订单
                activity.btnCancel.setOnClickListener(new CancelOrderClickListener2(this));

                // 确认
                activity.btnEnsure.setOnClickListener(new CheckCanOrderClickListener(this));
                // 完成
                activity.btnFinish.setOnClickListener(new CompleteOrderClickListener(this));
                // 重打印-打
                activity.btnPrintCheif.setOnClickListener(new PrintOrderClickListener(this));

                // The checkType block runs before the takeoutType and orderType blocks, so they
                // can change what it sets. For example, orderType 3 enables btnTransfer again for
                // a non-zero table even after checkType 0 disabled it. Listeners set above stay
                // attached even on disabled buttons.
                if (activity.checkType == 1) {
                    activity.checkTypeView.setText("已确认");
                    // 确认按钮置灰
                    activity.btnEnsure.setEnabled(false);
                } else if (activity.checkType == 0) {
                    activity.checkTypeView.setText("未确认");
                    //除除取消订单以及确认外全部置灰。
                    // 加菜/修改
                    activity.btnAddDishes.setEnabled(false);
                    // 退菜/取菜
                    activity.btnReturnDishes.setEnabled(false);
                    // 重打印
                    activity.btnTransfer.setEnabled(false);
                    // Both reprint buttons are disabled for an unconfirmed order, and the confirm
                    // step in case 10 re-enables only btnAddDishes and btnReturnDishes.
                    activity.btnPrintCheif.setEnabled(false);
                    activity.btnPrintMenu.setEnabled(false);
                    // 完成
                    activity.btnFinish.setEnabled(false);
                }

                //期望时间
                if (TextUtils.isEmpty(activity.updateTime)) {
                    activity.wishTimeView.setText("");
                } else {
                    // Same 16-character cut as the creation time.
                    activity.wishTimeView.setText(activity.updateTime.substring(0, 16));
                }

                // (0 点内外卖单,1 外卖，2 预定)
                if (activity.takeoutType.equals("1")) {
                    // takeoutType must not be null, as equals is called on it. A takeout order
                    // ("1") cannot add, return or transfer dishes, and it shows the address and
                    // phone in place of the table.
                    activity.btnAddDishes.setEnabled(false);
                    // 退菜/取菜
                    activity.btnReturnDishes.setEnabled(false);
                    activity.btnTransfer.setEnabled(false);
                    //地址电话显示,桌台号隐藏
                    // 地址
                    activity.addressLayout.setVisibility(View.VISIBLE);
                    //  电话
                    activity.telLayout.setVisibility(View.VISIBLE);
                    // 桌台
                    activity.tableLayout.setVisibility(View.GONE);
                    activity.addressView.setText(activity.takeoutAddress);
                    activity.telView.setText(activity.telephone);
                    // Overwrites the waiter id shown earlier in this case with the takeout
                    // contact.
                    activity.waiterView.setText(activity.contact);
                    activity.tipView.setText("期望送达时间：");
                    activity.noteView.setText("外卖");
                    activity.noteView.setTextColor(Color.parseColor("#1cb4e0"));
                    activity.typeIcon.setBackgroundResource(R.drawable.fastcheck_07);
                } else if (activity.takeoutType.equals("0")) {
                    // "0" and "2" only change the label, colour and icon; any other takeoutType
                    // leaves them as they were.
                    activity.noteView.setText("店内");
                    activity.noteView.setTextColor(Color.parseColor("#ffa023"));
                    activity.typeIcon.setBackgroundResource(R.drawable.fastcheck_03);
                } else if (activity.takeoutType.equals("2")) {
                    activity.noteView.setText("预订");
                    activity.noteView.setTextColor(Color.parseColor("#05ca87"));
                    activity.typeIcon.setBackgroundResource(R.drawable.fastcheck_11);
                }

                // 订单状态
                if (activity.orderType == 0) {
                    // Order type 0 has no dishes yet. btnAddDishes is relabelled 点菜 and wired to
                    // TableOrDishesClickListener, while urge, return, reprint and finish are
                    // disabled.
                    activity.orderTypeView.setText("未点餐");
                    // 加菜/修改菜品
                    activity.btnAddDishes.setText("点菜");

                    // 催菜
                    activity.btnUrgeDishes.setEnabled(false);
                    // 退菜/取菜
                    activity.btnReturnDishes.setEnabled(false);
                    // 重打印-看
                    activity.btnPrintMenu.setEnabled(false);
                    // 完成
                    activity.btnFinish.setEnabled(false);
                    // 重打印-打
                    activity.btnPrintCheif.setEnabled(false);

                    // 订单添加/修改
                    activity.btnAddDishes.setOnClickListener(new TableOrDishesClickListener(this));

                } else if (activity.orderType == 1) {
                    // For types 1, 2 and 3, only payStatus "0" replaces btnFinish's
                    // CompleteOrderClickListener with a checkout listener. A payStatus of "1"
                    // keeps that listener and shows the pay way, and any other value changes
                    // nothing.
                    activity.orderTypeView.setText("已点餐");
                    activity.btnAddDishes.setOnClickListener(new OrderDishesClickListener(this));
                    if (activity.payStatus.equals("0")) {
                        activity.btnFinish.setText("收款");
                        activity.payWayView.setText("");
                        activity.notPayView.setText("(未付款)");
                        activity.btnFinish.setOnClickListener(new OrderCheckoutClickListener(this));
                    } else if (activity.payStatus.equals("1")) {
                        activity.btnFinish.setText("完成");
                        activity.notPayView.setText("(已付款)");
                        activity.showPayWay(activity.payWay);
                    }
                } else if (activity.orderType == 2) {
                    // Type 2 gets AddDishesClickListener, which sends isadd as "add".
                    activity.orderTypeView.setText("已确认");
                    // 订单添加/修改
                    activity.btnAddDishes.setOnClickListener(new AddDishesClickListener(this));
                    if ("0".equals(activity.payStatus)) {
                        activity.btnFinish.setText("收款");
                        activity.payWayView.setText("");
                        activity.notPayView.setText("(未付款)");
                        activity.btnFinish.setOnClickListener(new SettleClickListener2(this));
                    } else if (activity.payStatus.equals("1")) {
                        activity.btnFinish.setText("完成");
                        activity.notPayView.setText("(已付款)");
                        activity.showPayWay(activity.payWay);
                    }
                } else if (activity.orderType == 3) {
                    // Type 3 wires btnAddDishes to EditDishesClickListener and enables btnTransfer
                    // only for a non-zero table.
                    activity.orderTypeView.setText("已入厨");
                    // 转台
                    if (activity.tableNum == 0) {
                        activity.btnTransfer.setEnabled(false);
                    } else {
                        activity.btnTransfer.setEnabled(true);
                    }
                    if (activity.payStatus.equals("0")) {
                        activity.btnFinish.setText("收款");
                        activity.payWayView.setText("");
                        activity.notPayView.setText("(未付款)");
                        activity.btnFinish.setOnClickListener(new PaymentClickListener(this));
                    } else if (activity.payStatus.equals("1")) {
                        activity.showPayWay(activity.payWay);
                        activity.btnFinish.setText("完成");
                        activity.notPayView.setText("(已付款)");
                    }
                    // 订单添加/修改
                    activity.btnAddDishes.setOnClickListener(new EditDishesClickListener(this));

                } else if (activity.orderType == 4) {
                    // A finished order (type 4) swaps the total row for the paid and discount rows
                    // and disables most actions, but cancel stays available.
                    activity.moneyInfoLayout.setVisibility(View.VISIBLE);
                    activity.totalLayout.setVisibility(View.GONE);
                    if (activity.payMoney == null) {
                        activity.finalView.setText(application.priceFormat.format(activity.totalPrice));
                        // Without payMoney, the full total counts as paid and the discount is
                        // 0.00.
                        activity.cheapView.setText("0.00");
                    } else {
                        // payMoney must parse as a double. With a totalPrice of 100 and a payMoney
                        // of "88", the paid field shows 88 and the discount field 12, both through
                        // priceFormat.
                        activity.finalView.setText(application.priceFormat.format(Double.parseDouble(activity.payMoney)));
                        activity.cheapView.setText(application.priceFormat.format(activity.totalPrice - Double.parseDouble(activity.payMoney)));
                    }
                    activity.orderTypeView.setText("已完成");
                    // 确认
                    activity.btnEnsure.setEnabled(false);
                    // 加菜/修改
                    activity.btnAddDishes.setEnabled(false);
                    // 催菜
                    activity.btnUrgeDishes.setEnabled(false);
                    // 退菜/取菜
                    activity.btnReturnDishes.setEnabled(false);
                    // 完成
                    activity.btnFinish.setEnabled(false);
                    activity.notPayView.setText("(已付款)");

                    // 重打印-打
                    activity.btnPrintCheif.setEnabled(false);
                    activity.btnTransfer.setEnabled(false);
                    activity.showPayWay(activity.payWay);
                    // Replaces the CancelOrderClickListener2 set earlier in this case, so
                    // cancelling a finished order first warns that the transaction will be
                    // reversed.
                    activity.btnCancel.setOnClickListener(new CancelOrderClickListener(this));
                }
                break;
            case 10023:
                // Reloads through the activity directly, unlike case 22, which goes through the
                // executor.
                activity.refreshOrder();
                break;
            case 7:
                activity.resultFlagList.clear();
                activity.resultFlagList.addAll((List) msg.obj);
                // Needs a non-empty list. Only the first flag is checked, and "0" opens the
                // empty-table dialog.
                if (((ResultFlag) activity.resultFlagList.get(0)).getResult_flag().equals("0")) {
                    activity.showEmptyTableDialog();
                }
                break;
            case 10:
                //按钮响应
                String confirmTag = (String) msg.obj;
                // msg.obj names the step that just succeeded: "确认", "完成" or "取消". Any other string
                // does nothing.
                if (confirmTag.equals("确认")) {
                    Toast.makeText(activity.context, "确认成功", Toast.LENGTH_SHORT).show();
                    activity.checkTypeView.setText("已确认");
                    // 确认按钮置灰
                    activity.btnEnsure.setEnabled(false);
                    // 加菜/修改
                    activity.btnAddDishes.setEnabled(true);
                    // 退菜/取菜
                    activity.btnReturnDishes.setEnabled(true);
                    // Prints the order as soon as it is confirmed.
                    activity.printOrder();
                } else if (confirmTag.equals("完成")) {
                    Toast.makeText(activity.context, "完成", Toast.LENGTH_SHORT).show();
                    // 完成
                    activity.btnFinish.setEnabled(false);
                } else if (confirmTag.equals("取消")) {
                    //取消按钮失效
                    activity.btnCancel.setEnabled(false);
                    // "取消" arrives from case 1000111 for an order whose type is not 4. Every
                    // action button is disabled before the table is released.
                    activity.btnEnsure.setEnabled(false);
                    // 加菜/修改
                    activity.btnAddDishes.setEnabled(false);
                    //转台
                    activity.btnTransfer.setEnabled(false);
                    // 重打印-打
                    activity.btnPrintCheif.setEnabled(false);
                    // 完成
                    activity.btnFinish.setEnabled(false);
                    // 重打印-看
                    activity.btnPrintMenu.setEnabled(false);
                    // 退菜/取菜
                    activity.btnReturnDishes.setEnabled(false);
                    //释放台
                    final String tempTable = String.valueOf(activity.tableNum);
                    // With no table, the server call is skipped and case 12 finishes the cancel at
                    // once.
                    if (tempTable.equals("0")) {
                        activity.handler.sendEmptyMessage(12);
                    } else {
                        activity.executor.execute(new ReleaseTableRunnable(this, tempTable));
                    }
                }
                break;
            case 1:
                switch (msg.arg1) {
                    case 5:
                        // arg1 5 dismisses menuHelper if it exists; other arg1 values do nothing.
                        if (activity.menuHelper != null) activity.menuHelper.dismiss();
                        break;
                }
                break;
            case 12:
                // Final step of cancelling an unfinished order: close the loading dialog from
                // ConfirmCancelDialogListener and leave the screen.
                activity.tableHelper.dismiss();
                //取消成功直接返回
                Toast.makeText(activity.context, "取消订单成功", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 11:
                // Reached when the status update or the payment reversal fails. The null check
                // covers a tableHelper that was never created.
                if (activity.tableHelper != null) activity.tableHelper.dismiss();
                Toast.makeText(activity.context, "取消订单失败，请检查网络", Toast.LENGTH_SHORT).show();
                break;
            case 15:
                // Reports a failed confirm. The loading dialog is closed only if one exists.
                if (activity.tableHelper != null) activity.tableHelper.dismiss();
                Toast.makeText(activity.context, "确认订单失败，请检查网络", Toast.LENGTH_SHORT).show();
                break;
            //调台成功
            case 10024:
                // The table transfer succeeded, so the label and tableNum take the new table and
                // later transfers and the cancel release use it.
                activity.tableNumTextView.setText("" + activity.newTableId);
                // newTableId must hold a numeric table number here, or parseInt throws.
                activity.tableNum = Integer.parseInt(activity.newTableId);

                ServiceDialogHelper.closeDialog();
                // The toast shows only when the table dialog exists.
                if (activity.tableDialog != null) {
                    activity.tableDialog.dismiss();
                    ToastUtil.makeShortText(activity.context, "调台成功");
                }
                break;
            case 10022:
                // 获得空闲台
                activity.tableList.clear();
                // Fills the grid of free tables. An empty result closes the dialog and shows a
                // toast instead.
                activity.tableList.addAll((List) msg.obj);
                activity.tableListAdapter = new TableAdapter(activity.context, activity.tableList);
                activity.tableGrid.setAdapter(activity.tableListAdapter);
                if (activity.tableList.size() == 0) {
                    activity.tableDialog.dismiss();
                    ToastUtil.makeLongText(activity.context, "没有空闲桌台");
                }
                break;
            /**
             * 重打印-只打印
             */
            case 9:
                ServiceDialogHelper.closeDialog();
                activity.prefs = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
                // printAll still runs when network printing is off; the toast only tells the user
                // to set it up.
                if (!activity.prefs.getBoolean("is_wifi_print", false)) {
                    ToastUtil.makeShortText(activity.context, "您还没有设置网络打印，请先设置");
                }
                activity.printAll();
                break;
            case 8:
                // Case 8 just closes menuHelper. Case 13 also reports a missing Bluetooth printer
                // and opens PrinterActivity.
                activity.menuHelper.dismiss();
                break;
            case 13:
                activity.menuHelper.dismiss();
                ToastUtil.makeShortText(activity.context, "未配置蓝牙打印机");
                Intent printerIntent = new Intent();
                printerIntent.setClass(activity.context, PrinterActivity.class);
                activity.startActivity(printerIntent);
                break;
            case 14:
                // With no dishes there is nothing to refund, so the flow jumps straight to case
                // 1000111. Otherwise StartTableTaskRunnable refunds the dishes and posts its
                // result with that same code.
                if (activity.orderDishes.size() == 0) {
                    activity.handler.sendEmptyMessage(1000111);
                    break;
                }
                //第二步：退货
                activity.executor.execute(new StartTableTaskRunnable(this));
                break;
            case 16:
                // Final step of cancelling a finished order, reached after RefundPaymentThread has
                // reversed every payment.
                activity.tableHelper.dismiss();
                Toast.makeText(activity.context, "取消订单成功", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 1000111:
                // 退货结果
                if (activity.orderDishes.size() == 0) {
                    // sendEmptyMessage leaves msg.obj null, so the result is set to 0 here instead
                    // of unboxing obj.
                    activity.refundResult = 0;
                } else {
                    activity.refundResult = (Integer) msg.obj;
                }
                if (activity.refundResult == 0) {
                    // A finished order has payments to reverse, so RefundPaymentThread runs next.
                    // Any other order type goes to case 10 with "取消" to release the table.
                    if (activity.orderType == 4) {
                        // 保存时间
                        Date d = new Date();
                        // refundTime becomes the timestamp that RefundPaymentThread sends with
                        // every reversed payment.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        activity.refundTime = sdf.format(d);
                        new RefundPaymentThread(this).start();
                    } else {//未结账时取消订单
                        Message message = new Message();
                        message.obj = "取消";
                        message.what = 10;
                        activity.handler.sendMessage(message);
                    }
                } else {
                    // A non-zero refund result stops the cancel here with the failure toast.
                    activity.tableHelper.dismiss();
                    Toast.makeText(activity.context, "取消订单失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
