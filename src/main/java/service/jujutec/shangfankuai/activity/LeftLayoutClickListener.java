package service.jujutec.shangfankuai.activity;

import android.view.View;

class LeftLayoutClickListener implements View.OnClickListener {
    final RestaurantManage activity;

    LeftLayoutClickListener(RestaurantManage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The back area of the title bar closes the menu.
        activity.finish();
    }
}
