/*
 * Starts ProductRelatedActivity from the settings screen in one call, creating the explicit Intent
 * inline with no extras or flags.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class ProductRelatedClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ProductRelatedClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.startActivity(new Intent(activity,
                ProductRelatedActivity.class));
    }
}
