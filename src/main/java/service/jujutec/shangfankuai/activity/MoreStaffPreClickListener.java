/*
 * Opens MoreStaffPreActivity from the settings screen; like the other settings listeners, it holds
 * the activity only to build and start the Intent.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class MoreStaffPreClickListener implements View.OnClickListener {

    final SettingActivity activity;

    MoreStaffPreClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MoreStaffPreActivity.class);
        activity.startActivity(intent);
    }
}
