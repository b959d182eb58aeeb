/*
 * Opens WechatPaySetActivity from the settings screen with an explicit Intent and no extras; the
 * clicked view argument is not used.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class WechatPaySetClickListener implements View.OnClickListener {
    final SettingActivity activity;

    WechatPaySetClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(activity, WechatPaySetActivity.class);
        activity.startActivity(intent);
    }
}
