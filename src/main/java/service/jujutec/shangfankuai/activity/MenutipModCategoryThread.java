/*
 * Worker thread that loads MenutipMod's dish categories for its restId, then sends what=0 so
 * MenutipMessageHandler shows them and starts the first dish load.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

class MenutipModCategoryThread extends Thread {
    final MenutipMod menutipMod;

    MenutipModCategoryThread(MenutipMod menutipMod) {
        super();
        this.menutipMod = menutipMod;
    }

    public void run() {
        this.menutipMod.loadDishTypes(this.menutipMod.restId);
        Message mes = new Message();
        mes.what = 0;
        this.menutipMod.refreshHandler.sendMessage(mes);
    }
}
