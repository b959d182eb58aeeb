/*
 * Closes the settings screen on click, without setting a result, and returns to the screen that
 * opened it.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class SettingFinishClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingFinishClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();// 结束
    }
}
