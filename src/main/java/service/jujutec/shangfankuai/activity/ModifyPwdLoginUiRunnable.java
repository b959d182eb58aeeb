package service.jujutec.shangfankuai.activity;

class ModifyPwdLoginUiRunnable implements Runnable {
    final ModifyPwdLoginRunnable loginRunnable;
    private final String result;

    ModifyPwdLoginUiRunnable(ModifyPwdLoginRunnable loginRunnable, String result) {
        this.loginRunnable = loginRunnable;
        this.result = result;
    }

    /**
     * Runs on the UI thread, so handleVerifyResult may update views.
     */
    public void run() {
        this.loginRunnable.activity.handleVerifyResult(this.result);
    }
}
