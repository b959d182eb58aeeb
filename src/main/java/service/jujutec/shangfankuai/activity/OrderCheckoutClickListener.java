/*
 * Sends the order id and its total, rounded to one decimal, to CheckOutActivity and closes this
 * screen. The handler attaches it for unpaid orders of type 1.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class OrderCheckoutClickListener implements View.OnClickListener {
    final OrderConfirmHandler2 handler;

    OrderCheckoutClickListener(OrderConfirmHandler2 orderconfirmhandler2) {
        super();
        this.handler = orderconfirmhandler2;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("order_id", handler.activity.orderId);
        // A total of 20.06 becomes 200.6, rounds to 201 and is sent as "20.1".
        intent.putExtra("totalprice", Math.round(handler.activity.totalPrice * 10) / 10.0 + "");
        intent.setClass(handler.activity.context, CheckOutActivity.class);
        handler.activity.startActivity(intent);
        handler.activity.finish();
    }
}
