/*
 * Posts message 10 to the ordering activity's handler from a new thread.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Message;

class OrderDishesDelayThread extends Thread {
    /**
     * Despite its name, this field holds the MessageHandler, and the activity is reached through
     * its orderDishesActivity field.
     */
    final OrderDishesActivity.MessageHandler activity;

    OrderDishesDelayThread(OrderDishesActivity.MessageHandler messageHandler) {
        this.activity = messageHandler;
    }

    public void run() {
        // A Thread built without a Runnable does nothing in super.run(), so the work is the
        // message below.
        super.run();
        Message msg = new Message();
        msg.what = 10;
        this.activity.orderDishesActivity.handler.sendMessage(msg);
    }
}
