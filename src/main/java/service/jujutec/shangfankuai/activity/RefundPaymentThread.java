package service.jujutec.shangfankuai.activity;

import java.util.List;

import service.jujutec.shangfankuai.bean.PayReport;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

class RefundPaymentThread extends Thread {
    final OrderConfirmHandler2 handler;

    RefundPaymentThread(OrderConfirmHandler2 orderconfirmhandler2) {
        super();
        this.handler = orderconfirmhandler2;
    }

    @Override
    public void run() {
        try {
            ApiService service = ApiService.getService();
            String response = service.getPayinfo(handler.activity.orderId);
            // A request that gets no reply ends the cancel with message 11, the failure the refund
            // steps before this one report.
            if (response == null) {
                handler.activity.handler.sendEmptyMessage(11);
                return;
            }
            List<PayReport> payReports = OrderDataParser.getpayinfo(response);
            // Each recorded payment is added again with its amount negated, so "35.5" becomes
            // "-35.5". The pay method is kept and refundTime is used as the time.
            for (int i = 0; i < payReports.size(); i++) {
                if (ApiService.getService().addPayinfo(handler.activity.restId,
                        handler.activity.orderId, "", "",
                        payReports.get(i).getPay_mothod(), "3", "0", "",
                        -Float.parseFloat(payReports.get(i).getPay_totole_money()) + "",
                        handler.activity.refundTime, handler.activity.userId) == null) {
                    handler.activity.handler.sendEmptyMessage(11);
                    return;
                }
            }
            // Message 16 is sent only if every call got a reply; a missing reply or an exception
            // sends 11, which closes the loading dialog with the failure toast.
            handler.activity.handler.sendEmptyMessage(16);
        } catch (Exception e) {
            e.printStackTrace();
            handler.activity.handler.sendEmptyMessage(11);
        }
    }
}
