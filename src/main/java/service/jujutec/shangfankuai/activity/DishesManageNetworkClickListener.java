/*
 * Opens DishesManageActivity with the same extras as DishesManageClickListener, "rest_id" from the
 * activity and an empty "dtype", but only when NetworkUtil reports a connection. Otherwise it
 * shows a long toast asking the user to connect, and the settings screen stays as it is.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.tablemanager.DishesManageActivity;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

class DishesManageNetworkClickListener implements View.OnClickListener {
    final SettingActivity activity;

    DishesManageNetworkClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (!NetworkUtil.isNetworkAvailable(activity.self)) {
            ToastUtil.makeLongText(activity.self, "请先连接网络");
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, DishesManageActivity.class);
            intent.putExtra("rest_id", activity.restId);
            intent.putExtra("dtype", "");
            activity.startActivity(intent);
        }

    }
}
