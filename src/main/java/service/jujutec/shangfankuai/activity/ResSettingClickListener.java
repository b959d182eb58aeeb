/*
 * Opens ResSettingActivity from the settings screen with an explicit Intent and passes no
 * restaurant id, unlike the bar-code and dish listeners.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class ResSettingClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ResSettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(activity, ResSettingActivity.class);
        activity.startActivity(intent);
    }
}
