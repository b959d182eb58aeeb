/*
 * Click listener that only forwards the click to the activity's showOptionDialog; it keeps no
 * state of its own.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class MenuButtonClickListener implements View.OnClickListener {
    final MenuidenMod activity;

    MenuButtonClickListener(MenuidenMod activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showOptionDialog();
    }
}
