/*
 * Fetches the user's restaurant ids off the UI thread. fetchRestIds builds the whole reply
 * Message, which is sent unchanged to the activity's handler, where a what-1000 message is read as
 * the rest ids.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

/**
 * 加载餐厅信息
 *
 */
class RestaurantLoadThread extends Thread {
    final LoginHandler loginHandler;

    RestaurantLoadThread(LoginHandler handler) {
        super();
        this.loginHandler = handler;
    }

    @Override
    public void run() {
        Message msgItem = loginHandler.loginActivity.fetchRestIds(loginHandler.loginActivity.userId);
        loginHandler.loginActivity.handler.sendMessage(msgItem);
    }
}
