/*
 * Reloads every dish for the current restaurant from the local dish store, then signals the
 * ordering screen with message 2.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Message;

class LoadDishesTask implements Runnable {
    final OrderDishesActivity activity;

    LoadDishesTask(OrderDishesActivity orderDishesActivity) {
        this.activity = orderDishesActivity;
    }

    public void run() {
        if (this.activity.dishesList != null) {
            // The existing list is refilled in place rather than replaced, so any holder of that
            // list object sees the new rows.
            this.activity.dishesList.clear();
        }
        // The dishes are read for the activity's rest_id, using its context.
        this.activity.dishesList.addAll(this.activity.dishesdao.getAllDishes(this.activity.context, this.activity.rest_id));
        Message msg = new Message();
        msg.what = 2;
        this.activity.handler.sendMessage(msg);
    }
}
