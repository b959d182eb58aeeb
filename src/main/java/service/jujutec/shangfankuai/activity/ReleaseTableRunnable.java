/*
 * Frees the cancelled order's table on the server from the executor thread, then hands control
 * back to case 12 of OrderConfirmHandler2.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

import java.util.Map;

import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

class ReleaseTableRunnable implements Runnable {
    final OrderConfirmHandler2 handler;
    /**
     * String form of the activity's tableNum. The handler skips this runnable when that string is
     * "0".
     */
    private final String tableNum;
    ApiService service;

    ReleaseTableRunnable(OrderConfirmHandler2 orderconfirmhandler2, String tableNum) {
        super();
        this.handler = orderconfirmhandler2;
        this.tableNum = tableNum;
        // Fetched when the runnable is built, which is on the handler's thread rather than the
        // executor.
        this.service = ApiService.getService();
    }

    @Override
    public void run() {
        try {
            Message msg;
            // Sends status 0 for the table. A success flag, a failure flag and a null response all
            // send message 12, and so does an exception, so the cancel finishes either way.
            String response = service.modTableStatus(handler.activity.restId, this.tableNum, handler.activity.waiterId, 0);
            if (response != null) {
                // Only result_flag is read from the parsed map. A response without it makes equals
                // throw, and the catch turns that into message 12 as well.
                Map info = OrderDataParser.getResponseFlagandMessage(response);
                String resultFlag = (String) info.get("result_flag");
                if (resultFlag.equals("0")) {
                    msg = new Message();
                    // The "释放桌台" obj is attached only on success, and case 12 reads nothing from
                    // obj.
                    msg.obj = "释放桌台";
                    msg.what = 12;
                    handler.activity.handler.sendMessage(msg);
                } else {
                    handler.activity.handler.sendEmptyMessage(12);
                }
            } else {
                handler.activity.handler.sendEmptyMessage(12);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.activity.handler.sendEmptyMessage(12);
        }
    }
}
