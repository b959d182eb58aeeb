package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.request.CanOrderHelper;
import service.jujutec.shangfankuai.service.ApiService;

/**
 * Marks the order as arrived on the server. If the update fails or is refused, the screen goes
 * back to 未到店 with the button enabled, so the user can try again.
 */
class ArriveThread extends Thread {
    private final ArriveClickListener listener;

    ArriveThread(ArriveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            ApiService apiService = ApiService
                    .getService();
            String ret = apiService.updateState(listener.handler.orderConfirm.orderId, "1");
            if (ret != null && CanOrderHelper.isRequestSuccess(ret)) {
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        listener.handler.post(new Runnable() {
            @Override
            public void run() {
                listener.handler.orderConfirm.checkTypeView.setText("未到店");
                listener.handler.orderConfirm.checkTypeButton
                        .setEnabled(true);
            }
        });
    }
}
