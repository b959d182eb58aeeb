package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.tablemanager.TableManagerActivity;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

// onClick 跳转到 TableManagerActivity
class TableManagerClickListener implements View.OnClickListener {
    final SettingActivity activity;

    TableManagerClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // Nothing is started without a network connection, and application.tableMode is left
        // unchanged.
        if (!NetworkUtil.isNetworkAvailable(activity.self)) {
            ToastUtil.makeLongText(activity.self, "请先连接网络");
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, TableManagerActivity.class);
            intent.putExtra("title", "桌台管理");

            // The shared application.tableMode is set to the same text as the title extra.
            // AssignTableClickListener puts "分配桌台" into this field instead.
            application.tableMode = "桌台管理";
            activity.startActivity(intent);
        }
    }
}
