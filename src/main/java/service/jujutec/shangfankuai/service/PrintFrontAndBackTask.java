/*
 * Runnable tied to QueryOrderService whose run only writes a log line; the stored service is never
 * read.
 */
package service.jujutec.shangfankuai.service;

import android.util.Log;

class PrintFrontAndBackTask implements Runnable {

    private final QueryOrderService service;

    PrintFrontAndBackTask(QueryOrderService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Log.e(QueryOrderService.TAG, "前台和後廚打印");
    }
}
