/*
 * Opens MoreStaffActivity from the settings screen with an explicit Intent and no extras, so no
 * restaurant id is passed to the target.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class MoreStaffClickListener implements View.OnClickListener {
    final SettingActivity activity;

    MoreStaffClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MoreStaffActivity.class);
        activity.startActivity(intent);
    }
}
