/*
 * Scan button handler for Menutip. It opens CaptureActivity through an explicit Intent with no
 * extras and does not finish Menutip.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class MenutipScanListener implements View.OnClickListener {
    final Menutip menutip;

    MenutipScanListener(Menutip menutip) {
        this.menutip = menutip;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.menutip, CaptureActivity.class);
        this.menutip.startActivity(intent);
    }
}
