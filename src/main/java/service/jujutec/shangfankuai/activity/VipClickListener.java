/*
 * Opens the member management screen on each click from RestaurantManage and passes no data to it.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class VipClickListener implements View.OnClickListener {
    final RestaurantManage activity;

    VipClickListener(RestaurantManage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 会员管理: opens VipManage without extras.
        Intent intent = new Intent(activity, VipManage.class);
        activity.startActivity(intent);
    }
}
