/*
 * Worker thread that loads Menutip's dish categories for its restId, then sends what=0 to
 * refreshHandler so the results are applied on the handler's thread.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

class MenutipCategoryThread extends Thread {
    final Menutip menutip;

    MenutipCategoryThread(Menutip menutip) {
        super();
        this.menutip = menutip;
    }

    public void run() {
        this.menutip.loadDishTypes(this.menutip.restId);
        Message mes = new Message();
        mes.what = 0;
        this.menutip.refreshHandler.sendMessage(mes);
    }
}
