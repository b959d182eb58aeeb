/*
 * Opens RestaurantActivity from SettingActivity when NetworkUtil reports a network through
 * activity.self. Otherwise it shows a long toast asking the user to connect and starts nothing.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.tablemanager.RestaurantActivity;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

// 跳转到 RestaurantActivity
class RestaurantClickListener implements View.OnClickListener {
    final SettingActivity activity;

    RestaurantClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // The check runs on every click, so once a connection is made the next click gets through.
        // SettingActivity is not finished and stays beneath the new screen.
        if (!NetworkUtil.isNetworkAvailable(activity.self)) {
            ToastUtil.makeLongText(activity.self, "请先连接网络");
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, RestaurantActivity.class);
            activity.startActivity(intent);
        }
    }
}
