/*
 * Back button handler for MenutipMod that finishes that activity.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class MenutipModBackListener implements View.OnClickListener {
    final MenutipMod menutipMod;

    MenutipModBackListener(MenutipMod menutipMod) {
        this.menutipMod = menutipMod;
    }

    public void onClick(View v) {
        this.menutipMod.finish();
    }
}
