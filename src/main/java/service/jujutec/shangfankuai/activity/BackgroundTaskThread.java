/*
 * Runs resetPassword on the listener owner's activity on a separate thread, so the call does not
 * block its caller.
 */
package service.jujutec.shangfankuai.activity;

class BackgroundTaskThread extends Thread {
    final ResetPasswordSubmitListener owner;

    BackgroundTaskThread(ResetPasswordSubmitListener owner) {
        this.owner = owner;
    }

    public void run() {
        owner.activity.resetPassword();
    }
}
