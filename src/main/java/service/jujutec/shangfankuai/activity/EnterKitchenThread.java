/*
 * Runs the kitchen submission off the main thread. It sets the order to state 3, moves each dish
 * not already at type 3 to type 3 with an empty remark, then posts message 9 to mainHandler.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

import java.net.URLEncoder;

class EnterKitchenThread extends Thread {
    final EnterKitchenClickListener listener;

    EnterKitchenThread(EnterKitchenClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        super.run();

        // state is read by the message-9 branch, where 0 counts as success.
        listener.handler.orderConfirm.state = listener.handler.orderConfirm.updateOrderState(
                listener.handler.orderConfirm.orderId, "3",
                listener.handler.orderConfirm.checkType + "");

        // Dishes already at "3" are skipped, so a repeated submission does not resend them.
        for (int i = 0; i < listener.handler.orderConfirm.dishesOrderCans.size(); i++) {
            if (!listener.handler.orderConfirm.dishesOrderCans.get(i)
                    .getOrder_type().equals("3")) {
                listener.handler.orderConfirm.modifyDishOrder(
                        listener.handler.orderConfirm.dishesOrderCans
                                .get(i).getId(), "3", "", URLEncoder
                                .encode(""));
            }
        }

        Message m = new Message();
        m.what = 9;
        listener.handler.orderConfirm.mainHandler.sendMessage(m);
    }
}
