/*
 * Click handler for one entry of the RestaurantManage menu that starts the dish category screen.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.tablemanager.DishesClassifyActivity;

class CpflClickListener implements View.OnClickListener {
    final RestaurantManage activity;

    CpflClickListener(RestaurantManage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 菜品分类: opens DishesClassifyActivity without extras.
        Intent intent = new Intent(activity, DishesClassifyActivity.class);
        // The menu activity is both the Intent's context and the starter, and it is not finished,
        // so it stays beneath the new screen.
        activity.startActivity(intent);
    }
}
