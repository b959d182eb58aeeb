/*
 * Hands the order to the payment screen and closes the confirm screen, so leaving payment does not
 * return to it.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

/**
 * 结账
 */
class PayClickListener implements View.OnClickListener {
    final OrderConfirmHandler handler;

    PayClickListener(OrderConfirmHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // order_type is sent as a number, not a string.
        intent.putExtra("order_type", handler.orderConfirm.orderType);
        intent.putExtra("order_id", handler.orderConfirm.orderId);
        intent.putExtra("rest_id", handler.orderConfirm.resId);
        intent.putExtra("table_num", handler.orderConfirm.tableNum + "");
        // totalprice is the unrounded sum, so 12.34 is sent as "12.34" while the screen shows
        // 12.3元.
        intent.putExtra("totalprice", handler.orderConfirm.totalPrice + "");
        intent.putExtra("creattime", handler.orderConfirm.orderTime);
        intent.putExtra("restname", handler.orderConfirm.resName);
        intent.setClass(handler.orderConfirm, PayOrderPreActivity.class);
        handler.orderConfirm.startActivity(intent);
        handler.orderConfirm.finish();
    }
}
