package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.service.ApiService;

/**
 * Marks the order as arrived on the server. A failure is only logged and the screen is not
 * reverted.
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
            apiService.updateState(listener.handler.orderConfirm.orderId, "1");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
