/*
 * Shows search results on the main thread. For what 0 and what 1 alike, it closes the loading
 * dialog, shows a toast when the order list is empty, and binds a new RestOrderAdapter over
 * activity.orders to the result list. Any other what value is ignored. Because the adapter wraps
 * activity.orders itself, item clicks that index that list match the rows shown.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import service.jujutec.shangfankuai.adapter.RestOrderAdapter;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class SearchResultHandler extends Handler {
    final SearchActivity activity;

    SearchResultHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            ServiceDialogHelper.closeDialog();
            // An empty list still gets a new adapter, so rows left from an earlier search are
            // cleared from the list view.
            if (activity.orders.size() == 0) {

                Toast.makeText(activity, "没有订单", Toast.LENGTH_LONG).show();
                activity.orderAdapter = new RestOrderAdapter(
                        activity, activity.orders);
                activity.resultListView.setAdapter(activity.orderAdapter);

            } else {
                activity.orderAdapter = new RestOrderAdapter(
                        activity, activity.orders);
                activity.resultListView.setAdapter(activity.orderAdapter);
            }
        } else if (message.what == 1) {
            ServiceDialogHelper.closeDialog();
            if (activity.orders.size() == 0) {
                Toast.makeText(activity, "没有订单", Toast.LENGTH_LONG).show();
                activity.orderAdapter = new RestOrderAdapter(
                        activity, activity.orders);
                activity.resultListView.setAdapter(activity.orderAdapter);
            } else {
                activity.orderAdapter = new RestOrderAdapter(
                        activity, activity.orders);
                activity.resultListView.setAdapter(activity.orderAdapter);
            }
        }
    }
}
