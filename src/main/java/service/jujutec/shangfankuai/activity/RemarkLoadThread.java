/*
 * Background thread that loads the order's dishes, then its order info, both by orderId. It posts
 * message 1001 to uiHandler once both calls have returned. The log line shows remarkText as it
 * stands between the two loads.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;
import android.util.Log;

class RemarkLoadThread extends Thread	{
    final MenuidenMod activity;

    RemarkLoadThread(MenuidenMod menuidenmod1) {
        activity = menuidenmod1;
    }

    @Override
    public void run() {
        activity.loadDishesByOrderId(activity.orderId);
        Log.i("dev", "remark:" + activity.remarkText);
        activity.loadOrderInfo(activity.orderId);
        Message message = Message.obtain();
        message.what = 1001;
        activity.uiHandler.sendMessage(message);
    }
}
