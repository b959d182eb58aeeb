/*
 * Opens OrderDishesActivity to add dishes to an existing order. The activity's order, table, queue
 * and waiter values go into the Intent, the table and person counts are also copied to static
 * fields on application, and the current screen finishes.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivity;

class AddDishesClickListener implements View.OnClickListener {
    final OrderConfirmHandler2 handler;

    AddDishesClickListener(OrderConfirmHandler2 orderconfirmhandler2) {
        super();
        this.handler = orderconfirmhandler2;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("order_id", handler.activity.orderId);
        intent.putExtra("rest_id", handler.activity.restId);
        intent.putExtra("order_type", handler.activity.orderType + "");
        intent.putExtra("table_num", handler.activity.tableNum + "");
        intent.putExtra("queue_num", handler.activity.queueNum + "");
        intent.putExtra("customer_id", handler.activity.waiterId);
        intent.putExtra("rest_name", handler.activity.resName);
        // isadd is fixed to "add" here, where EditDishesClickListener passes the activity's
        // operation instead.
        intent.putExtra("isadd", "add");
        // Rounds to one decimal: 35.46 becomes 354.6, rounds to 355 and is sent as "35.5".
        intent.putExtra("old_price", Math.round(handler.activity.totalPrice * 10) / 10.0 + "");
        application.tableNum = handler.activity.tableNum + "";
        application.personNum = handler.activity.personNum;
        intent.setClass(handler.activity.context, OrderDishesActivity.class);
        handler.activity.startActivity(intent);
        handler.activity.finish();
    }
}
