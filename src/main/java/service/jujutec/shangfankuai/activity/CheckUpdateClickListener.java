/*
 * Starts a version check from the settings screen. With no network it only shows a toast.
 * Otherwise it shows a loading dialog, records the current version name on the activity and runs
 * UpdateCheckRunnable2 on a new thread, which posts its outcome to SettingActivity.handler.
 */
package service.jujutec.shangfankuai.activity;

import android.util.Log;
import android.view.View;

import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.printer.LoadingDialog;

class CheckUpdateClickListener implements View.OnClickListener {
    final SettingActivity activity;

    CheckUpdateClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.isNetworkAvailable(activity.self)) {
            ToastUtil.makeLongText(activity.self, "请先连接网络");
        } else {
            activity.loadingDialog = LoadingDialog.createDialog(activity);
            activity.loadingDialog.setMessage("检测版本中，请稍后...");
            activity.loadingDialog.show();
            // If getVersionName throws, no thread is started and nothing here dismisses the
            // loading dialog.
            try {
                activity.currentVersion = activity.getVersionName();
                Log.v("version_now", activity.currentVersion);
                new Thread(new UpdateCheckRunnable2(this)).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
