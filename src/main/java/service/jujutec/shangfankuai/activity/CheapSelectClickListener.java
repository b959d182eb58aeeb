/*
 * Opens CheckOutCheapSelectActivity from the settings screen, using the activity's self field as
 * the Intent context rather than the activity reference itself.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class CheapSelectClickListener implements View.OnClickListener {
    final SettingActivity activity;

    CheapSelectClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity.self, CheckOutCheapSelectActivity.class);
        activity.startActivity(intent);
    }
}
