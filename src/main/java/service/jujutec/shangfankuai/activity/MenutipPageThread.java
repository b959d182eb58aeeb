/*
 * Worker thread that loads the unfiltered dish page at the activity's current pendingCount with an
 * empty search key, then sends what=1 to refreshHandler so the result is shown on the handler's
 * thread.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

class MenutipPageThread extends Thread {
    final MenutipHandler handler;

    MenutipPageThread(MenutipHandler handler) {
        super();
        this.handler = handler;
    }

    public void run() {
        this.handler.activity.loadDishes(this.handler.activity.pendingCount, "");
        Message mes = new Message();
        mes.what = 1;
        this.handler.activity.refreshHandler.sendMessage(mes);
    }
}
