/*
 * Opens ReminderActivity for urging dishes, passing the order's identifiers, table and merged dish
 * list. This screen stays open underneath.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class ReminderClickListener2 implements View.OnClickListener {
    final OrderConfirmHandler2 handler;

    ReminderClickListener2(OrderConfirmHandler2 orderconfirmhandler2) {
        super();
        this.handler = orderconfirmhandler2;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(handler.activity.context, ReminderActivity.class);
        // orderType goes as an int here, while the other buttons send it as a string.
        intent.putExtra("order_type", handler.activity.orderType);
        intent.putExtra("order_id", handler.activity.orderId);
        intent.putExtra("rest_id", handler.activity.restId);
        intent.putExtra("customer_id", handler.activity.waiterId);
        intent.putExtra("table_num", handler.activity.tableNum + "");
        intent.putExtra("user_id", handler.activity.userId);
        // orderDishes must be Serializable at runtime for this cast; mergeOrderDishes rebuilds it
        // during case 0.
        intent.putExtra("bookList", (Serializable) handler.activity.orderDishes);
        handler.activity.startActivity(intent);
    }
}
