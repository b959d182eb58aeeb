/*
 * Click handler for the RestaurantManage menu entry that starts the Meituan voucher screen, with
 * the menu activity as the Intent's context and starter.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class MeituanClickListener implements View.OnClickListener {
    final RestaurantManage activity;

    MeituanClickListener(RestaurantManage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 美团验券: opens MeiTuanQuanManageActivity without extras.
        Intent intent = new Intent(activity, MeiTuanQuanManageActivity.class);
        activity.startActivity(intent);
    }
}
