/*
 * Opens the staff permission screen on each click from RestaurantManage; the held activity serves
 * both as the Intent's context and as the caller of startActivity.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class StaffPreClickListener implements View.OnClickListener {
    final RestaurantManage activity;

    StaffPreClickListener(RestaurantManage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 员工权限: opens MoreStaffPreActivity without extras.
        Intent intent = new Intent(activity, MoreStaffPreActivity.class);
        activity.startActivity(intent);
    }
}
