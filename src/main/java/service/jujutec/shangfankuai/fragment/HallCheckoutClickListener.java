/*
 * Checkout button handler. With a table selected, it logs the fragment's user, restaurant and
 * order ids, then posts HallCheckoutRunnable to the UI thread to load the order's dishes. With no
 * table selected, it only shows a short toast.
 */
package service.jujutec.shangfankuai.fragment;

import android.util.Log;
import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;

class HallCheckoutClickListener implements View.OnClickListener {
    final HallFragment hallFragment;

    HallCheckoutClickListener(HallFragment hallfragment) {
        hallFragment = hallfragment;
    }

    @Override
    public void onClick(View view) {
        // selectedTableId is set when a table row is tapped, so null means no table has been chosen
        // yet.
        if(hallFragment.selectedTableId != null) {
            Log.i("HallFragment", (new StringBuilder("userid:")).append(hallFragment.userId).append("user:").append(hallFragment.username).append("rest_id:").append(hallFragment.restaurantId).append("order_id:").append(hallFragment.orderId).append("table_number:").toString());
            // The work goes through runOnUiThread, so loadDishesByOrder runs on the UI thread even
            // though this listener only queues it.
            hallFragment.getActivity().runOnUiThread(new HallCheckoutRunnable(this));
            return;
        } else {
            // No request is made on this path, and the fragment's fields stay as they were.
            ToastUtil.makeShortText(hallFragment.getActivity(), "\u8BF7\u9009\u62E9\u684C\u53F0");
            return;
        }
    }
}
