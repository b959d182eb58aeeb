/*
 * Starts OfficialAccounActivity from the settings screen with an explicit Intent built on the held
 * activity, passing no extras to the new screen.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class OfficialAccountClickListener implements View.OnClickListener {
    final SettingActivity activity;

    OfficialAccountClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, OfficialAccounActivity.class);
        activity.startActivity(intent);
    }
}
