/*
 * Background half of KitchenClickListener3. It sets the order to state 3, updates each dish whose
 * type is not "3" to "3" with the URL-encoded order remark, then sends message 9 to mainHandler.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

import java.net.URLEncoder;

class KitchenThread2 extends Thread {
    final KitchenClickListener3 listener;

    KitchenThread2(KitchenClickListener3 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        super.run();

        listener.handler.orderConfirm.state = listener.handler.orderConfirm.updateOrderState(
                listener.handler.orderConfirm.orderId, "3",
                listener.handler.orderConfirm.checkType + "");

        for (int i = 0; i < listener.handler.orderConfirm.dishesOrderCans
                .size(); i++) {
            if (!listener.handler.orderConfirm.dishesOrderCans.get(i)
                    .getOrder_type().equals("3")) {
                // URLEncoder.encode without a charset uses the platform default encoding, so a
                // remark such as "少辣 多汤" reaches the server percent-encoded, with + for the space.
                listener.handler.orderConfirm.modifyDishOrder(
                        listener.handler.orderConfirm.dishesOrderCans
                                .get(i).getId(), "3", "", URLEncoder
                                .encode(listener.handler.orderConfirm.remark));
            }
        }

        Message m = new Message();
        m.what = 9;
        listener.handler.orderConfirm.mainHandler.sendMessage(m);
    }
}
