/*
 * Back button handler for the Menutip screen that passes the close request to the shared
 * AppManager's finishActivity() call.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.base.AppManager;

class MenutipBackListener implements View.OnClickListener {
    final Menutip menutip;

    MenutipBackListener(Menutip menutip) {
        this.menutip = menutip;
    }

    public void onClick(View v) {
        AppManager.getAppManager().finishActivity();
    }
}
