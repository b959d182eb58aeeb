/*
 * Background thread used by the 桌台分配 mode when orderType is not "0". It calls updateOrderStatus
 * with the fragment's orderId and application.tableNum, then sends what=1 to the fragment's
 * handler, so the result is handled on the handler's thread.
 */
package service.jujutec.shangfankuai.fragment;

import android.os.Message;

import service.jujutec.shangfankuai.myapplication.application;

class OrderSubmitThread extends Thread {
    final CompartmentItemClickListener listener;

    OrderSubmitThread(CompartmentItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.updateOrderStatus(listener.fragment.orderId, application.tableNum,
                "0");
        Message message = new Message();
        message.what = 1;
        listener.fragment.handler.sendMessage(message);
    }
}
