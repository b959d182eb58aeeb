/*
 * Loads the restaurant record for the activity's restId off the UI thread and posts the first
 * result as message 1008. RestaurantMessageHandler stores that record and fills the form from it.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.RestInfo;
import service.jujutec.shangfankuai.query.OrderQuery;
import service.jujutec.shangfankuai.printer.LogUtils;

class RestaurantLoadRunnable implements Runnable {

    final RestaurantActivity activity;

    RestaurantLoadRunnable(RestaurantActivity restaurantActivity) {
        this.activity = restaurantActivity;
    }

    public void run() {
        List<RestInfo> list = OrderQuery.getRestList(this.activity.restId);
        // With no result, no message is posted and the form stays as it was.
        if (LogUtils.isNotEmpty(list)) {
            // obtainMessage takes a message from the pool with what 1008 and the record as obj,
            // targeted at updateHandler.
            Message message = this.activity.updateHandler.obtainMessage(1008, list.get(0));
            this.activity.updateHandler.sendMessage(message);
        }
    }
}
