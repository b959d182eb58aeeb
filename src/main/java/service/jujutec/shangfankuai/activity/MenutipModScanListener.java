/*
 * Scan button handler for MenutipMod. It opens CaptureActivity through an explicit Intent with no
 * extras and does not finish MenutipMod.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class MenutipModScanListener implements View.OnClickListener {
    final MenutipMod menutipMod;

    MenutipModScanListener(MenutipMod menutipMod) {
        this.menutipMod = menutipMod;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.menutipMod, CaptureActivity.class);
        this.menutipMod.startActivity(intent);
    }
}
