/*
 * Opens the staff management screen on each click from RestaurantManage, using the held activity
 * both to build the Intent and to start it.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class StaffClickListener implements View.OnClickListener {
    final RestaurantManage activity;

    StaffClickListener(RestaurantManage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 员工管理: opens MoreStaffActivity without extras.
        Intent intent = new Intent(activity, MoreStaffActivity.class);
        activity.startActivity(intent);
    }
}
