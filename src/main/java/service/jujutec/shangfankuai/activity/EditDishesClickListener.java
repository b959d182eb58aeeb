/*
 * Opens OrderDishesActivity to edit an order already sent to the kitchen (type 3 in
 * OrderConfirmHandler2). It passes the order fields, the last dish id, the operation and the
 * current dish list, then finishes the current screen.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivity;

class EditDishesClickListener implements View.OnClickListener {
    final OrderConfirmHandler2 handler;

    EditDishesClickListener(OrderConfirmHandler2 orderconfirmhandler2) {
        super();
        this.handler = orderconfirmhandler2;
    }

    @Override
    public void onClick(View v) {
        // Starts reloading the order for orderId before the dish list is rebuilt and sent.
        handler.activity.loadOrderAsync(handler.activity.orderId);

        // parseDishesFull rewrites dishesList before it is sent. The list must be an ArrayList of
        // Parcelables for the cast below.
        handler.activity.dishesList = handler.activity.parseDishesFull(handler.activity.dishesList, handler.activity.dishOrderText);
        Intent intent = new Intent();
        intent.putExtra("order_id", handler.activity.orderId);
        intent.putExtra("rest_id", handler.activity.restId);
        intent.putExtra("table_num", handler.activity.tableNum + "");
        intent.putExtra("queue_num", handler.activity.queueNum + "");
        intent.putExtra("customer_id", handler.activity.waiterId);
        intent.putExtra("order_type", handler.activity.orderType + "");
        intent.putExtra("dish_id", handler.activity.lastDishId);
        // Unlike AddDishesClickListener, isadd comes from the activity's operation field rather
        // than a fixed "add".
        intent.putExtra("isadd", handler.activity.operation);
        // Same one-decimal rounding as the other order buttons: 12.34 becomes 123.4, rounds to 123
        // and is sent as "12.3".
        intent.putExtra("old_price", Math.round(handler.activity.totalPrice * 10) / 10.0 + "");
        intent.putParcelableArrayListExtra("selectedlist", (ArrayList) handler.activity.dishesList);
        intent.putExtra("tabtoast", "no");
        // The static table and person counts are set before the next activity starts.
        application.tableNum = handler.activity.tableNum + "";
        application.personNum = handler.activity.personNum;
        intent.setClass(handler.activity.context, OrderDishesActivity.class);
        handler.activity.startActivity(intent);
        handler.activity.finish();
    }
}
