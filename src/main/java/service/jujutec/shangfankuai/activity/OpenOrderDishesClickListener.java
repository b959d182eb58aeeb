/*
 * Click listener that, when a network is available, puts res_id and order_id into the activity's
 * intent and starts OrderDishesActivity; without a network it only finishes the activity.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.tablemanager.OrderDishesActivity;
import service.jujutec.shangfankuai.request.NetworkUtil;

class OpenOrderDishesClickListener implements View.OnClickListener {
    final MenuidenMod activity;

    OpenOrderDishesClickListener(MenuidenMod activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtil.isNetworkAvailable(activity))
        {
            activity.intent.putExtra("res_id", activity.restId);
            activity.intent.putExtra("order_id", activity.orderId);
            activity.intent.setClass(activity, OrderDishesActivity.class);
            activity.startActivity(activity.intent);
            // The current screen is finished in both branches, so it does not stay on the back
            // stack.
            activity.finish();
            return;
        } else
        {
            activity.finish();
            return;
        }
    }
}
