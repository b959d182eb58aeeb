/*
 * Sends the order id and its one-decimal total to CheckOutActivity and closes this screen.
 * OrderConfirmHandler2 attaches it to btnFinish for unpaid orders of type 3.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class PaymentClickListener implements View.OnClickListener {
    final OrderConfirmHandler2 handler;

    PaymentClickListener(OrderConfirmHandler2 orderconfirmhandler2) {
        super();
        this.handler = orderconfirmhandler2;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("order_id", handler.activity.orderId);
        // A total of 9.99 is sent as "10.0", since Math.round(99.9) is 100.
        intent.putExtra("totalprice", Math.round(handler.activity.totalPrice * 10) / 10.0 + "");
        intent.setClass(handler.activity.context, CheckOutActivity.class);
        handler.activity.startActivity(intent);
        handler.activity.finish();
    }
}
