/*
 * Opens PrintActivity from SettingActivity only when the activity's wifiPrintEnabled flag is set;
 * otherwise a long toast asks the user to select network printing first.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;

// 网络打印跳转到 PrintActivity
class NetworkPrintClickListener implements View.OnClickListener {
    final SettingActivity activity;

    NetworkPrintClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This is the same flag that WifiPrintToggleListener flips and saves as is_wifi_print.
        if (!activity.wifiPrintEnabled) {
            ToastUtil.makeLongText(activity, "请选中网络打印");
        } else {
            Intent intent = new Intent(activity, PrintActivity.class);
            activity.startActivity(intent);
        }
    }
}
