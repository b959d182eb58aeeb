/*
 * Starts OrderDishesActivity for a newly opened table, then finishes TaketablesucActivity. The
 * restaurant, order, table number, guest count, user, remark and order type are copied from that
 * activity into intent extras.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivity;

// 点击开始点菜时跳转到 OrderDishesActivity
class OrderDishesClickListener2 implements View.OnClickListener {
    final TaketablesucActivity activity;

    OrderDishesClickListener2(TaketablesucActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("rest_id", activity.restId);
        intent.putExtra("order_id", activity.orderId);
        // activity.tableNum and activity.personNum must hold digits only, e.g. "12" becomes 12.
        // Integer.parseInt throws NumberFormatException on null, empty or non-numeric text.
        intent.putExtra("table_num", Integer.parseInt(activity.tableNum));
        intent.putExtra("person_num", Integer.parseInt(activity.personNum));
        intent.putExtra("user_id", activity.userId);
        intent.putExtra("remark", activity.remark);
        LogUtils.printContent(activity, activity.remark);
        // tabtoast and queue_num are fixed strings ("no" and "0") and are not read from the
        // activity.
        intent.putExtra("tabtoast", "no");
        intent.putExtra("queue_num", "0");
        // order_type is passed exactly as the activity holds it, with no conversion.
        intent.putExtra("order_type", activity.orderType);
        intent.setClass(activity, OrderDishesActivity.class);
        activity.startActivity(intent);
        // Finishing takes TaketablesucActivity off the back stack, so pressing Back while ordering
        // does not return to it.
        activity.finish();
    }
}
