/*
 * Opens ReportEmployeeActivity from SettingActivity only when NetworkUtil reports a network. With
 * no network, a long toast asks the user to connect and nothing is started.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

// 员工统计页面
class ReportEmployeeClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ReportEmployeeClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // activity.self is the Context for both the network check and the toast; the Intent uses
        // activity itself.
        if (!NetworkUtil.isNetworkAvailable(activity.self)) {
            ToastUtil.makeLongText(activity.self, "请先连接网络");
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, ReportEmployeeActivity.class);
            activity.startActivity(intent);
        }
    }
}
