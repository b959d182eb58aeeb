/*
 * Worker thread started by MenutipMessageHandler after categories are shown. It loads page 0 of
 * all dishes on MenutipMod with an empty search key, then sends what=1 so the handler displays
 * them.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

class MenutipCategoryLoadThread extends Thread {
    final MenutipMessageHandler handler;

    MenutipCategoryLoadThread(MenutipMessageHandler menutipMessageHandler) {
        super();
        this.handler = menutipMessageHandler;
    }

    public void run() {
        this.handler.menutipMod.loadDishes(0, "");
        Message mes = new Message();
        mes.what = 1;
        this.handler.menutipMod.refreshHandler.sendMessage(mes);
    }
}
