/*
 * Handles the 点菜 button for an order with no dishes yet. Without a table, it first sends the user
 * to table assignment; otherwise it goes straight to the dish-ordering screen in add mode.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivity;
import service.jujutec.shangfankuai.tablemanager.TableManagerActivity;

class OrderOrMenuClickListener implements View.OnClickListener {
   private final OrderConfirmHandler handler;

    OrderOrMenuClickListener(OrderConfirmHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // A tableNum of 0 means no table has been assigned yet.
        if (handler.orderConfirm.tableNum == 0) {
            Intent intent = new Intent();
            intent.putExtra("order_id", handler.orderConfirm.orderId);
            // The key here is res_id and the customer is userId, unlike the rest_id and
            // orderUserId sent to OrderDishesActivity elsewhere, so TableManagerActivity must read
            // these names.
            intent.putExtra("res_id", handler.orderConfirm.resId);
            intent.putExtra("customer_id", handler.orderConfirm.userId);
            intent.putExtra("order_type", handler.orderConfirm.orderType + "");
            intent.putExtra("title", "选择桌台");
            intent.putExtra("isadd", "add");
            Log.i("TAG", "未点菜isadd：");
            // TableManagerActivity receives this label through application.tableMode.
            application.tableMode = "桌台分配";
            intent.setClass(handler.orderConfirm.context,
                    TableManagerActivity.class);
            handler.orderConfirm.context
                    .startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("rest_id", handler.orderConfirm.resId);
            intent.putExtra("order_id", handler.orderConfirm.orderId);
            intent.putExtra("order_type", handler.orderConfirm.orderType + "");
            // tabtoast "no" and queue_num are sent only on this branch, and the table number is
            // not put in the Intent.
            intent.putExtra("tabtoast", "no");
            intent.putExtra("queue_num", handler.orderConfirm.queueNum + "");
            intent.putExtra("isadd", "add");
            Log.i("TAG", "未点菜isadd：");
            Log.i("zsj", "table_num未点菜1" + handler.orderConfirm.tableNum);
            intent.setClass(handler.orderConfirm, OrderDishesActivity.class);
            handler.orderConfirm.startActivity(intent);
        }
    }
}
