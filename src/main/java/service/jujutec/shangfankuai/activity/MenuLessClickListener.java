/*
 * Opens MenuLessActivity for returning dishes, passing the order's ids, its table number and the
 * merged uniqueDishes list.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

/**
 * 退菜按钮
 */
class MenuLessClickListener implements View.OnClickListener {
    final OrderConfirmHandler handler;

    MenuLessClickListener(OrderConfirmHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // order_type goes in as a number rather than the string form AddDishClickListener sends,
        // so the receiver must read it with the matching getter.
        intent.putExtra("order_type", handler.orderConfirm.orderType);
        intent.putExtra("order_id", handler.orderConfirm.orderId);
        intent.putExtra("rest_id", handler.orderConfirm.resId);
        intent.putExtra("table_num", handler.orderConfirm.tableNum + "");
        // The cast needs uniqueDishes to be a Serializable list at run time, or it throws
        // ClassCastException.
        intent.putExtra("lists", (Serializable) handler.orderConfirm.uniqueDishes);
        intent.setClass(handler.orderConfirm, MenuLessActivity.class);
        handler.orderConfirm.startActivity(intent);
    }
}
