/*
 * Opens the MenuidenMod screen for the current order with the restaurant id, order id and table
 * number, then finishes this activity.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.activity.MenuidenMod;

class MenuOpenListener implements View.OnClickListener {
    final MenutAlterActivity activity;

    MenuOpenListener(MenutAlterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        intent.putExtra("rest_id", activity.restId);
        intent.putExtra("order_id", activity.orderId);
        intent.putExtra("table_num", activity.tableNum);
        // Order type "3" is passed on as "2"; every other type passes unchanged.
        if (activity.orderType.equals("3")) {
            intent.putExtra("order_type", "2");
        } else {
            intent.putExtra("order_type", activity.orderType);
        }

        intent.setClass(activity, MenuidenMod.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
