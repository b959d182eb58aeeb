/*
 * Search button handler for Menutip. It opens SearchActivity through an explicit Intent with no
 * extras and does not finish Menutip.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class MenutipSearchListener implements View.OnClickListener {
    final Menutip menutip;

    MenutipSearchListener(Menutip menutip) {
        this.menutip = menutip;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.menutip, SearchActivity.class);
        this.menutip.startActivity(intent);
    }
}
