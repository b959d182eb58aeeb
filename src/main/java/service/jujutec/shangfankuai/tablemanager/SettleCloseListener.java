/*
 * Finishes SettleActivity on click, which returns to the screen beneath it in the back stack.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

class SettleCloseListener implements android.view.View.OnClickListener {
    final SettleActivity activity;

    SettleCloseListener(SettleActivity settleactivity) {
        activity = settleactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
