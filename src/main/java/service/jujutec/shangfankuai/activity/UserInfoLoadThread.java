/*
 * Calls fetchUserInfo for the logged-in user id off the UI thread; this class handles no result
 * itself.
 */
package service.jujutec.shangfankuai.activity;

/**
 * 获取用户信息线程
 *
 */
class UserInfoLoadThread extends Thread {
    final LoginHandler loginHandler;

    UserInfoLoadThread(LoginHandler handler) {
        super();
        this.loginHandler = handler;
    }

    @Override
    public void run() {
        loginHandler.loginActivity.fetchUserInfo(loginHandler.loginActivity.userId);
    }
}
