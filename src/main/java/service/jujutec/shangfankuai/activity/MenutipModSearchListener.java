/*
 * Search button handler for MenutipMod. It opens SearchActivity through an explicit Intent with no
 * extras and does not finish MenutipMod.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class MenutipModSearchListener implements View.OnClickListener {
    final MenutipMod menutipMod;

    MenutipModSearchListener(MenutipMod menutipMod) {
        this.menutipMod = menutipMod;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.menutipMod, SearchActivity.class);
        this.menutipMod.startActivity(intent);
    }
}
