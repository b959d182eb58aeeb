/*
 * Starts ReceiptAccountActivity from the settings screen, creating the explicit Intent inline; the
 * clicked view is ignored and no extras are passed.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class ReceiptAccountClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ReceiptAccountClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.startActivity(new Intent(activity,
                ReceiptAccountActivity.class));
    }
}
