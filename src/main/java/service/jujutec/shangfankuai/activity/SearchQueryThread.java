/*
 * Runs the order search off the main thread. It puts a fresh empty list in activity.orders, then
 * calls loadOrders with the search text as both query terms and 1 as the last argument. Finally it
 * posts what 1 to the activity handler.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

import java.util.ArrayList;

import service.jujutec.shangfankuai.daobean.CanOrder2;

class SearchQueryThread extends Thread {
    final SearchButtonClickListener clickListener;

    SearchQueryThread(SearchButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void run() {
        clickListener.activity.orders = new ArrayList<CanOrder2>();
        clickListener.activity.loadOrders(clickListener.activity.restId,
                clickListener.activity.searchInput.getText().toString(),
                clickListener.activity.searchInput.getText().toString(), 1);
        Message message = new Message();
        message.what = 1;
        clickListener.activity.handler.sendMessage(message);
    }
}
