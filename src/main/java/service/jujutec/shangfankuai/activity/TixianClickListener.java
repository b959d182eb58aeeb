/*
 * Opens the withdrawal management screen on each click from RestaurantManage; the held activity is
 * both the Intent's context and the caller of startActivity.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class TixianClickListener implements View.OnClickListener {
    final RestaurantManage activity;

    TixianClickListener(RestaurantManage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 提现管理: opens WithDrawalActivity without extras.
        Intent intent = new Intent(activity, WithDrawalActivity.class);
        activity.startActivity(intent);
    }
}
