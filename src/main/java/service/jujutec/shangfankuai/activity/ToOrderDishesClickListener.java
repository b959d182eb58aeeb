/*
 * Handles the add-dish button once the order is in the kitchen. It reloads the order's dishes and
 * parses them into orderDishes, opens the dish-ordering screen with them preselected, then closes
 * the confirm screen.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivity;

/**
 * 已入厨
 */
class ToOrderDishesClickListener implements View.OnClickListener {
    private final OrderConfirmHandler handler;

    ToOrderDishesClickListener(OrderConfirmHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.orderConfirm.loadDishesByOrder(
                handler.orderConfirm.orderId);
        handler.orderConfirm.orderDishes = handler.orderConfirm.parseDishesList(
                handler.orderConfirm.orderDishes,
                handler.orderConfirm.dishesText);

        Intent intent = new Intent();
        intent.putExtra("order_id", handler.orderConfirm.orderId);
        intent.putExtra("rest_id", handler.orderConfirm.resId);
        intent.putExtra("table_num", handler.orderConfirm.tableNum + "");
        intent.putExtra("queue_num", handler.orderConfirm.queueNum + "");
        intent.putExtra("customer_id", handler.orderConfirm.orderUserId);
        intent.putExtra("order_type", handler.orderConfirm.orderType + "");
        intent.putExtra("dish_id", handler.orderConfirm.dishesOrderId);
        Log.i("TAG", "使用的isadd：" + handler.orderConfirm.mode);
        // isadd comes from mode instead of the fixed "add" the other buttons send.
        intent.putExtra("isadd", handler.orderConfirm.mode);
        Log.i("TAG", "已入厨isadd：");
        // The raw cast needs orderDishes to be an ArrayList at run time, and each element must be
        // Parcelable for the extra to be written.
        intent.putParcelableArrayListExtra(
                "selectedlist",
                (ArrayList) handler.orderConfirm.orderDishes);
        intent.putExtra("tabtoast", "no");
        // OrderDishesActivity receives the table number through application.tableNum.
        application.tableNum = handler.orderConfirm.tableNum + "";
        intent.setClass(handler.orderConfirm, OrderDishesActivity.class);
        handler.orderConfirm.startActivity(intent);
        // finish closes the confirm screen, unlike AddDishClickListener, which leaves it open.
        handler.orderConfirm.finish();
    }
}
