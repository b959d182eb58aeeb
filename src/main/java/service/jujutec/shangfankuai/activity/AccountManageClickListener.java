/*
 * Opens the AccountManage screen from the settings screen: each click builds an explicit Intent on
 * the held SettingActivity and starts it.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class AccountManageClickListener implements View.OnClickListener {
    final SettingActivity activity;

    AccountManageClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AccountManage.class);
        activity.startActivity(intent);
    }
}
