/*
 * Opens the dish-ordering screen in add mode for an order that already has dishes. It copies the
 * order's ids and numbers from OrderConfirm into the Intent and into the shared table number.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivity;

/**
 * 加菜按钮
 */
class AddDishClickListener implements View.OnClickListener {
    /**
     * Shared handler; its orderConfirm supplies every value this listener sends.
     */
    final OrderConfirmHandler handler;

    AddDishClickListener(OrderConfirmHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // Numeric fields go in as strings through + "", so a tableNum of 5 becomes "5" and
        // OrderDishesActivity must read them with getStringExtra.
        Intent intent = new Intent();
        intent.putExtra("order_id", handler.orderConfirm.orderId);
        intent.putExtra("rest_id", handler.orderConfirm.resId);
        intent.putExtra("order_type", handler.orderConfirm.orderType + "");
        intent.putExtra("table_num", handler.orderConfirm.tableNum + "");
        intent.putExtra("queue_num", handler.orderConfirm.queueNum + "");
        intent.putExtra("customer_id", handler.orderConfirm.orderUserId);
        intent.putExtra("rest_name", handler.orderConfirm.resName);
        intent.putExtra("isadd", "add");
        Log.i("TAG", "已点菜isadd：");
        Log.i("zsj", "table_num已点菜" + handler.orderConfirm.tableNum);
        // OrderDishesActivity receives the table number through application.tableNum. The
        // order screen stays open.
        application.tableNum = handler.orderConfirm.tableNum + "";
        intent.setClass(handler.orderConfirm, OrderDishesActivity.class);
        handler.orderConfirm.startActivity(intent);
    }
}
