/*
 * Click handler for the RestaurantManage menu entry that starts the restaurant setting screen,
 * with the menu activity as the Intent's context and starter.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class CtytClickListener implements View.OnClickListener {
    final RestaurantManage activity;

    CtytClickListener(RestaurantManage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 餐厅业态: opens ResSettingActivity without extras; this menu stays underneath.
        Intent intent = new Intent(activity, ResSettingActivity.class);
        activity.startActivity(intent);
    }
}
