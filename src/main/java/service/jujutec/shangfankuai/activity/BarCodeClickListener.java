/*
 * Opens CreateBarCodeActivity from the settings screen and passes the screen's restId under the
 * key "res_id", not the "rest_id" key that the dish-management listeners use.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class BarCodeClickListener implements View.OnClickListener {
    final SettingActivity activity;

    BarCodeClickListener(SettingActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CreateBarCodeActivity.class);
        intent.putExtra("res_id", activity.restId);
        activity.startActivity(intent);
    }
}
