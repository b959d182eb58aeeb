/*
 * Opens the takeaway settings screen on each click from RestaurantManage, using the held activity
 * as the Intent's context and to start it.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class WaimaiClickListener implements View.OnClickListener {
    final RestaurantManage activity;

    WaimaiClickListener(RestaurantManage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 外卖管理: opens TakeawaySettingActivity without extras.
        Intent intent = new Intent(activity, TakeawaySettingActivity.class);
        activity.startActivity(intent);
    }
}
