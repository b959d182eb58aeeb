/*
 * Sends the order id and its one-decimal total to CheckOutActivity and closes this screen.
 * OrderConfirmHandler2 attaches it to btnFinish for unpaid orders of type 2.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class SettleClickListener2 implements View.OnClickListener {
    final OrderConfirmHandler2 handler;

    SettleClickListener2(OrderConfirmHandler2 orderconfirmhandler2) {
        super();
        this.handler = orderconfirmhandler2;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("order_id", handler.activity.orderId);
        // 7.24 is sent as "7.2", because 72.4 rounds to 72.
        intent.putExtra("totalprice", Math.round(handler.activity.totalPrice * 10) / 10.0 + "");
        intent.setClass(handler.activity.context, CheckOutActivity.class);
        handler.activity.startActivity(intent);
        handler.activity.finish();
    }
}
