/*
 * Intended to run on a worker thread: fetches the restaurant list for activity.restId and posts
 * only its first entry to activity.handler as message 291. HomeMessageHandler passes that entry to
 * startQueryOrderService.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.RestInfo;
import service.jujutec.shangfankuai.query.OrderQuery;
import service.jujutec.shangfankuai.printer.LogUtils;

class LoadRestRunnable implements Runnable {
    final HomeActivity activity;

    LoadRestRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<RestInfo> restList = OrderQuery.getRestList(activity.restId);
        // No message is sent when LogUtils.isNotEmpty rejects the list.
        if (LogUtils.isNotEmpty(restList)) {
            Message message = activity.handler.obtainMessage(291, restList.get(0));
            activity.handler.sendMessage(message);
        }
    }
}
