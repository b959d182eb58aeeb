/*
 * Turns the message codes sent to it into updates of OrderConfirm's shared fields and views. Code
 * 0 fills the screen for a loaded order and, by orderType and checkType, decides which buttons are
 * enabled and which listener each gets; those listeners are built around this handler. Codes 7,
 * 10022 and 10023 carry a table change from the check, through the table dialog, to the server
 * update. Code 9 reports the kitchen submission and may start printing; codes 1, 8 and 13 close or
 * redirect the print dialog.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import service.jujutec.shangfankuai.adapter.OrderConfirmAdapter;
import service.jujutec.shangfankuai.adapter.TableAdapter;
import service.jujutec.shangfankuai.daobean.PayInfo;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.CanOrderHelper;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;

class OrderConfirmHandler extends Handler {
    /**
     * The activity whose fields this handler reads and writes; the listeners it creates reach the
     * screen through it.
     */
    final OrderConfirm orderConfirm;

    OrderConfirmHandler(OrderConfirm orderConfirm) {
        this.orderConfirm = orderConfirm;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 0: fills the header, dish list and total, then wires and enables the buttons
        // according to orderType and checkType.
        if (msg.what == 0) {
            // Sorts each payment line by pay_type: above 4 into payRecords, 2 as the free record,
            // 3 as the wipe record. If a type repeats, the last one wins.
            for (int i = 0; i < orderConfirm.receiveDetails.size(); i++) {
                PayInfo payInfo = orderConfirm.receiveDetails.get(i);
                if (payInfo.getPay_type() > 4) {
                    orderConfirm.payRecords.add(payInfo);
                }
                if (payInfo.getPay_type() == 2) {
                    orderConfirm.freeRecord = payInfo;
                }

                if (payInfo.getPay_type() == 3) {
                    orderConfirm.wipeRecord = payInfo;
                }
            }
            // 如果freeRecord或者wipeRecord没有值，则表示免单或抹零是0元
            if (orderConfirm.freeRecord == null) {
                orderConfirm.freeRecord = new PayInfo();
                orderConfirm.freeRecord.setMoney(0);
            }
            if (orderConfirm.wipeRecord == null) {
                orderConfirm.wipeRecord = new PayInfo();
                orderConfirm.wipeRecord.setMoney(0);
            }

            // From the extra records, type 5 becomes discountRecord, 6 reliefRecord and 7
            // payRecord, and other types above 4 stay only in payRecords. These fields are not
            // defaulted the way free and wipe are, so they are left unchanged when absent.
            for (int i = 0; i < orderConfirm.payRecords.size(); i++) {
                int pay_type = orderConfirm.payRecords.get(i).getPay_type();
                if (pay_type == 5) {
                    orderConfirm.discountRecord = orderConfirm.payRecords.get(i);
                }

                if (pay_type == 6) {
                    orderConfirm.reliefRecord = orderConfirm.payRecords.get(i);
                }

                if (pay_type == 7) {
                    orderConfirm.payRecord = orderConfirm.payRecords.get(i);
                }
            }

            // 保存餐厅名称
            orderConfirm.settings = orderConfirm.getSharedPreferences("res_info", Context.MODE_PRIVATE);
            orderConfirm.editor = orderConfirm.settings.edit();
            orderConfirm.editor.putString("rest_name", orderConfirm.resName);
            orderConfirm.editor.commit();

            // orderCode keeps the first 19 characters with '-', ':' and spaces removed, so a
            // "yyyy-MM-dd HH:mm:ss..." prefix gives 14 digits. A string of 19 characters or fewer
            // leaves it empty, and the value is only logged.
            String orderCode = "";
            if (orderConfirm.orderTime != null) {
                if (orderConfirm.orderTime.length() > 19) {
                    String time = orderConfirm.orderTime.substring(0, 19);
                    orderCode = time.replace("-", "").replace(":", "").replace(" ", "");
                }
            }
            LogUtils.printContent(orderConfirm, orderCode);

            orderConfirm.orderIdView.setText(orderConfirm.orderId);
            if (orderConfirm.orderTime != null) {
                // The shown time is the first 16 characters, down to the minute; a shorter or null
                // string leaves the view unchanged.
                if (orderConfirm.orderTime.length() >= 16) {
                    LogUtils.printContent(orderConfirm, orderConfirm.orderTime);
                    orderConfirm.orderTimeView.setText(orderConfirm.orderTime.substring(
                            0, 16));
                }
            }

            orderConfirm.waiterView.setText(orderConfirm.orderUserId);
            orderConfirm.customerNumView.setText(new StringBuilder()
                    .append(orderConfirm.personNum).append("位").toString());
            orderConfirm.tableNumberView.setText(new StringBuilder()
                    .append(orderConfirm.tableNum).append("号桌").toString());
            // extraDishes is parsed from dishesOrderData, while the list view is backed by
            // dishesOrderCans.
            orderConfirm.extraDishes = orderConfirm.parseDishesList(orderConfirm.extraDishes,
                    orderConfirm.dishesOrderData);
            orderConfirm.orderAdapter = new OrderConfirmAdapter(
                    (Context) orderConfirm.getApplication(),
                    (List) orderConfirm.dishesOrderCans);
            orderConfirm.dishesListView
                    .setAdapter(orderConfirm.orderAdapter);
            // Each dish adds price × num onto totalPrice's current value; for example, dishes at
            // 12.5×2 and 3.2×1 add 28.2.
            for (int i = 0; i < orderConfirm.extraDishes.size(); i++) {
                double temp = (double) orderConfirm.extraDishes.get(i).getPrice()
                        * orderConfirm.extraDishes.get(i).getNum();
                orderConfirm.totalPrice = temp + orderConfirm.totalPrice;
            }
            // Rounded to one decimal for display only: 28.26 → 282.6 → 283 → 28.3元, while the
            // field keeps the full value.
            orderConfirm.sumView.setText(new StringBuilder().append(
                    (double) Math.round(orderConfirm.totalPrice * 10) / 10)
                    .append("元").toString());

            // 给调桌button一个监听
            orderConfirm.transferTableButton.setOnClickListener(
                    new ChangeTableClickListener(this));

            orderConfirm.urgeDishButton.setOnClickListener(
                    new ReminderClickListener(this));

            // mergeDishes runs before the return-dish listener is attached, and that listener
            // sends uniqueDishes.
            orderConfirm.mergeDishes();

            orderConfirm.returnDishButton.setOnClickListener(
                    new MenuLessClickListener(this));

            orderConfirm.checkoutButton.setOnClickListener(
                    new PayClickListener(this));

            orderConfirm.bindClickListener(orderConfirm.printMenuButton);

            // checkType 1 locks the arrival button, and 0 enables it with ArriveClickListener; any
            // other value leaves both untouched.
            if (orderConfirm.checkType == 1) {
                orderConfirm.checkTypeView.setText("已到店");
                orderConfirm.checkTypeButton
                        .setEnabled(false);
            } else if (orderConfirm.checkType == 0) {
                orderConfirm.checkTypeView.setText("未到店");
                orderConfirm.checkTypeButton
                        .setEnabled(true);
                orderConfirm.checkTypeButton
                        .setOnClickListener(new ArriveClickListener(this));
            }

            // Each orderType from 0 to 4 picks a label, which buttons are enabled, and what the
            // add and kitchen buttons do. A type outside 0–4 leaves the buttons as they were, with
            // the listeners above still attached.
            if (orderConfirm.orderType == 0) {
                orderConfirm.orderTypeView.setText("未点餐");
                orderConfirm.addDishButton.setText("点菜");
                orderConfirm.urgeDishButton.setEnabled(false);
                orderConfirm.returnDishButton.setEnabled(false);
                orderConfirm.enterExitButton.setEnabled(false);
                orderConfirm.checkoutButton.setEnabled(false);
                orderConfirm.printMenuButton.setEnabled(false);
                // With no dishes yet, the add button reads 点菜 and leads either to table choice or
                // to ordering.
                orderConfirm.addDishButton.setOnClickListener(
                        new OrderOrMenuClickListener(this));
            } else if (orderConfirm.orderType == 1) {
                orderConfirm.orderTypeView.setText("已点餐");
                orderConfirm.urgeDishButton.setEnabled(false);
                orderConfirm.checkoutButton.setEnabled(false);
                // In state 1, kitchen submission merges dishes first through
                // KitchenClickListener3.
                orderConfirm.addDishButton.setOnClickListener(
                        new AddDishClickListener(this));

                orderConfirm.enterExitButton.setOnClickListener(
                        new KitchenClickListener3(this));
            } else if (orderConfirm.orderType == 2) {
                orderConfirm.orderTypeView.setText("已确认");
                orderConfirm.urgeDishButton.setEnabled(false);
                orderConfirm.checkoutButton.setEnabled(false);
                orderConfirm.addDishButton.setOnClickListener(
                        new DishOrderClickListener(this));

                // In state 2, the kitchen button submits without merging through
                // EnterKitchenClickListener.
                orderConfirm.enterExitButton.setOnClickListener(
                        new EnterKitchenClickListener(this));
            } else if (orderConfirm.orderType == 3) {
                orderConfirm.orderTypeView.setText("已入厨");
                // Already in the kitchen: no resubmission is possible, and adding dishes goes
                // through ToOrderDishesClickListener, which closes this screen.
                orderConfirm.enterExitButton
                        .setEnabled(false);
                orderConfirm.addDishButton.setOnClickListener(
                        new ToOrderDishesClickListener(this));
            } else if (orderConfirm.orderType == 4) {
                orderConfirm.orderTypeView.setText("已完成");
                // Completed orders allow no changes, though printMenuButton is not disabled here.
                orderConfirm.addDishButton.setEnabled(false);
                orderConfirm.urgeDishButton.setEnabled(false);
                orderConfirm.returnDishButton.setEnabled(false);
                orderConfirm.transferTableButton.setEnabled(false);
                orderConfirm.enterExitButton.setEnabled(false);
                orderConfirm.checkoutButton.setEnabled(false);
            }

            // Closes the loading dialog once the screen is filled.
            ServiceDialogHelper.closeDialog();
        }

        // Message 7: obj must be a non-empty list. A result_flag of "0" on its first element opens
        // the empty-table dialog, and any other value does nothing.
        if (msg.what == 7) {
            orderConfirm.couponList.clear();
            orderConfirm.couponList.addAll((List) msg.obj);
            String result_flag = orderConfirm.couponList.get(0).getResult_flag();
            if (result_flag.equals("0")) {
                Log.i("zsj", "调桌");
                Log.i("zsj", "调桌" + orderConfirm.tableNum);
                orderConfirm.showEmptyTableDialog();
            }
        }

        // Message 10022: obj is the list of free tables for the dialog grid; an empty list closes
        // the dialog and shows a toast.
        if (msg.what == 10022) {
            orderConfirm.tables.clear();
            orderConfirm.tables.addAll((List) msg.obj);
            orderConfirm.tableAdapter = new TableAdapter(
                    orderConfirm, orderConfirm.tables);
            orderConfirm.tableGrid.setAdapter(orderConfirm.tableAdapter);
            if (orderConfirm.tables.size() == 0) {
                orderConfirm.tableDialog.dismiss();
                ToastUtil.makeLongText(orderConfirm, "没有空闲桌台");
            }
        }

        // Frees the old table (oldTableId, status 0) before occupying the new one (newTableId,
        // status 1). A failed or refused occupation of the new table is reported, and the label stays
        // on the old table.
        if (msg.what == 10023) {
            // These server calls run inside handleMessage, so the handler's thread blocks until
            // they return.
            ApiService apiService = ApiService.getService();
            try {
                Log.i("zsj", orderConfirm.resId);
                Log.i("zsj", orderConfirm.orderUserId);
                Log.i("zsj", orderConfirm.oldTableId);
                apiService.modTableStatus(orderConfirm.resId,
                        orderConfirm.oldTableId, orderConfirm.orderUserId, 0);
                String taken = apiService.modTableStatus(orderConfirm.resId,
                        orderConfirm.newTableId, orderConfirm.orderUserId, 1);
                if (taken == null || !CanOrderHelper.isRequestSuccess(taken)) {
                    ServiceDialogHelper.closeDialog();
                    ToastUtil.makeShortText(orderConfirm, "调桌失败");
                    return;
                }
                // Any exception here, including one from addNotice after the table was taken, goes
                // to the catch and shows 调桌失败 without updating the label.
                apiService.addNotice(orderConfirm.orderUserId,
                        orderConfirm.resId, "调桌成功", "桌号:" + orderConfirm.newTableId +
                                "  订单号：" + orderConfirm.orderId
                                + "  请您就餐");
            } catch (Exception e) {
                e.printStackTrace();
                ServiceDialogHelper.closeDialog();
                ToastUtil.makeShortText(orderConfirm, "调桌失败");
                return;
            }

            orderConfirm.tableNumberView.setText(new StringBuilder().append(
                    orderConfirm.newTableId).append("号桌").toString());

            ServiceDialogHelper.closeDialog();
            // The success toast shows only if a table dialog exists.
            if (orderConfirm.tableDialog != null) {
                orderConfirm.tableDialog.dismiss();
                ToastUtil.makeShortText(orderConfirm, "调桌成功");
            }
        }

        if (msg.what == 9) {
            ServiceDialogHelper.closeDialog();
            // A state of 0, set by the kitchen thread, means success: the order moves to type 3
            // and checkout and urging are enabled. enterExitButton stays disabled in either
            // outcome.
            if (orderConfirm.state == 0) {
                orderConfirm.orderType = 3;
                orderConfirm.checkoutButton.setEnabled(true);
                orderConfirm.urgeDishButton.setEnabled(true);
                Toast.makeText(orderConfirm, "订单入厨成功",
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(orderConfirm, "订单入厨失败",
                        Toast.LENGTH_LONG).show();
            }

            // Printing happens only when the kitchen update succeeded. Without Wi-Fi printing set,
            // the screen closes instead of printing.
            orderConfirm.prefs = orderConfirm.getSharedPreferences(
                    "user", Context.MODE_PRIVATE);
            boolean isWifi = orderConfirm.prefs.getBoolean(
                    "is_wifi_print", false);
            if (!isWifi) {
                ToastUtil.makeLongText(orderConfirm, "您还没有设置网络打印，请先设置");
                orderConfirm.finish();
            } else if (orderConfirm.state == 0) {
                // 入厨成功后打印
                orderConfirm.printAllWifi();
            }
        }

        // Message 1 with arg1 5 closes the print dialog if one is open; other arg1 values are
        // ignored.
        if (msg.what == 1) {
            switch (msg.arg1) {
                case 5:
                    if (orderConfirm.printDialog != null) {
                        orderConfirm.printDialog.dismiss();
                    }
                    break;
            }
        }

        if (msg.what == 8) {
            // arg1 is a printer index, and the dialog closes after the last one; with 3 addresses,
            // that is arg1 2.
            if (msg.arg1 == orderConfirm.printerAddresses.size() - 1) {
                orderConfirm.printDialog.dismiss();
            }
        }

        // Message 13: the printer is not configured, so the dialog closes and the printer settings
        // screen opens.
        if (msg.what == 13) {
            orderConfirm.printDialog.dismiss();
            ToastUtil.makeShortText(orderConfirm, "没有设置该打印机，请配置");
            Intent intent = new Intent();
            intent.setClass(orderConfirm, PrinterActivity.class);
            orderConfirm.startActivity(intent);
        }
    }
}
