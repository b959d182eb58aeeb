/*
 * Opens PrinterexplainActivity from the settings screen by building an empty Intent and then
 * setting its target class, which gives the same result as the constructor form.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class PrinterExplainClickListener implements View.OnClickListener {
    final SettingActivity activity;

    PrinterExplainClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, PrinterexplainActivity.class);
        activity.startActivity(intent);
    }
}
