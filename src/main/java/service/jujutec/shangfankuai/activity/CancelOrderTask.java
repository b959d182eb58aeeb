package service.jujutec.shangfankuai.activity;

import java.util.Map;

import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

class CancelOrderTask implements Runnable {
    final CancelOrderListener listener;

    CancelOrderTask(CancelOrderListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // Runs off the main thread. Flag "0" moves on to refunding through 7, and any other
            // flag sends 8. An exception is logged and also sends 8.
            Map<String, String> otherinfo = OrderDataParser.getResponseFlagandMessage(
                    ApiService.getService().modCanOrder(listener.activity.orderId, 1));
            String resultcode = otherinfo.get("result_flag");
            if (resultcode.equals("0")) {
                listener.activity.handler.sendEmptyMessage(7);
            } else {
                listener.activity.handler.sendEmptyMessage(8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.activity.handler.sendEmptyMessage(8);
        }
    }
}
