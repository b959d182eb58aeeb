/*
 * Opens DishesManageActivity from the settings screen with the restaurant id as "rest_id" and an
 * empty "dtype". Unlike DishesManageNetworkClickListener, it does not check the network first.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.tablemanager.DishesManageActivity;

class DishesManageClickListener implements View.OnClickListener {
    final SettingActivity activity;

    DishesManageClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, DishesManageActivity.class);
        intent.putExtra("rest_id", activity.restId);
        intent.putExtra("dtype", "");
        activity.startActivity(intent);
    }
}
