/*
 * Opens ReminderActivity for urging dishes. It passes the order's ids and table, orderUserId as
 * customer_id, loginUserId as user_id, and the full extraDishes list as bookList.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

/**
 * 催菜按钮
 */
class ReminderClickListener implements View.OnClickListener {
    final OrderConfirmHandler handler;

    ReminderClickListener(OrderConfirmHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(handler.orderConfirm,
                ReminderActivity.class);
        intent.putExtra("order_type", handler.orderConfirm.orderType);
        intent.putExtra("order_id", handler.orderConfirm.orderId);
        intent.putExtra("rest_id", handler.orderConfirm.resId);
        intent.putExtra("customer_id", handler.orderConfirm.orderUserId);
        intent.putExtra("table_num", handler.orderConfirm.tableNum + "");
        intent.putExtra("user_id", handler.orderConfirm.loginUserId);
        // The cast needs extraDishes to be a Serializable list at run time; otherwise
        // ClassCastException is thrown here.
        intent.putExtra("bookList", (Serializable) handler.orderConfirm.extraDishes);
        handler.orderConfirm.startActivity(intent);
    }
}
