package service.jujutec.shangfankuai.activity;

/**
 * Runs requestVerifyCode on a background thread.
 */
class ResetPasswordSendCodeThread extends Thread {
    final ResetPasswordSendCodeListener listener;

    ResetPasswordSendCodeThread(ResetPasswordSendCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.requestVerifyCode();
    }
}
