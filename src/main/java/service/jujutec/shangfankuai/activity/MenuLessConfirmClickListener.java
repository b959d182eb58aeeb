/*
 * Confirms the dishes chosen for refund on MenuLessActivity. It totals the refund quantities in
 * the adapter's list and refuses with a toast when nothing is chosen. Otherwise it hands the order
 * details and both dish lists to MenuLessconfirm and closes this screen.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.io.Serializable;

import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.daobean.DishesBean;

/**
 * 确认点击事件监听器
 *
 */
class MenuLessConfirmClickListener implements View.OnClickListener {

    final MenuLessActivity activity;

    MenuLessConfirmClickListener(MenuLessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 统计选择的退菜数量
        activity.dishList = activity.adapter.getList();

        // Each dish's num is added onto orderCount, which is not reset here; dishes with num 1 and
        // 2 raise the count by 3.
        for (int index = 0; index < activity.dishList.size(); index++) {
            activity.orderCount = activity.orderCount + ((DishesBean) activity.dishList.get(index)).getNum();
        }

        // A null selectedDishes blocks this step even when the counts are nonzero, since that list
        // becomes the "lists" extra.
        if (activity.selectedDishes == null || activity.orderCount == 0) {
            Toast.makeText(activity, "请选择退菜数量", Toast.LENGTH_LONG).show();
        } else {
            // 全部放到Intent中
            Intent intent = new Intent();
            intent.putExtra("order_type", activity.orderType);
            intent.putExtra("order_id", activity.orderId);
            // Both lists go in as Serializable, so their elements must be serializable for the
            // extras to be written.
            intent.putExtra("lists", (Serializable) activity.selectedDishes);
            intent.putExtra("rest_id", activity.restId);
            intent.putExtra("table_num", activity.tableNum);
            intent.putExtra("less", activity.lessInfo);
            intent.putExtra("order_cid", activity.orderCid);

            activity.adapter.notifyDataSetChanged();
            intent.putExtra("lists2", (Serializable) activity.adapter.getList());
            intent.setClass(activity, MenuLessconfirm.class);

            activity.startActivity(intent);

            AppManager.getAppManager().finishActivity();

            activity.finish();
        }
    }
}
