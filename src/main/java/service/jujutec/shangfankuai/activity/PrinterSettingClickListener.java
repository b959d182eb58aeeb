/*
 * Opens PrinterSettingActivity from SettingActivity on every click. No extras are passed, and
 * unlike the report and restaurant listeners there is no network check.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

// 打印机设置
class PrinterSettingClickListener implements View.OnClickListener {
    final SettingActivity activity;

    PrinterSettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PrinterSettingActivity.class);
        activity.startActivity(intent);
    }
}
