/*
 * Flips SettingActivity's network-print setting on each click. The icon switches between
 * printIcons[1] (on) and printIcons[0] (off), wifiPrintEnabled follows, and the new value is
 * committed as is_wifi_print.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.printer.LogUtils;

// 网络打印开关监听
class WifiPrintToggleListener implements View.OnClickListener {
    final SettingActivity activity;

    WifiPrintToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.wifiPrintEnabled) {
            activity.wifiPrintIcon.setBackgroundDrawable(activity.getResources().getDrawable(activity.printIcons[1]));
            activity.wifiPrintEnabled = true;
            // Each click takes a new editor from prefs and stores it in the activity's prefsEditor
            // field, so prefs must already be set on the activity.
            activity.prefsEditor = activity.prefs.edit();
            activity.prefsEditor.putBoolean("is_wifi_print", true);
            activity.prefsEditor.commit();
        } else {
            activity.prefsEditor = activity.prefs.edit();
            activity.prefsEditor.putBoolean("is_wifi_print", false);
            activity.prefsEditor.commit();
            activity.wifiPrintIcon.setBackgroundDrawable(activity.getResources().getDrawable(activity.printIcons[0]));
            activity.wifiPrintEnabled = false;
        }
        // The log text is the same on both branches, so it does not show which way the setting
        // moved.
        LogUtils.printContent(activity, "选择图片");
    }
}
