/*
 * Opens PayOnlineActivity from the settings screen; the clicked view is ignored, and the explicit
 * Intent carries no extras.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class PayOnlineClickListener implements View.OnClickListener {
    final SettingActivity activity;

    PayOnlineClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(activity, PayOnlineActivity.class);
        activity.startActivity(intent);
    }
}
