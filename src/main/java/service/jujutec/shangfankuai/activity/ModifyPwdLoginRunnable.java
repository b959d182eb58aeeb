package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.service.ApiService;

class ModifyPwdLoginRunnable implements Runnable {
    final ModifyWithDrawalPwdActivity activity;
    private final String userName;
    private final String password;

    ModifyPwdLoginRunnable(ModifyWithDrawalPwdActivity activity, String userName, String password) {
        this.activity = activity;
        this.userName = userName;
        this.password = password;
    }

    /**
     * Logs in on a worker thread and hands the raw result string to the activity on the UI thread.
     * On any exception a null result is delivered.
     */
    public void run() {
        String loginResult = null;
        try {
            loginResult = ApiService.getService().logIn(this.userName, this.password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.runOnUiThread(new ModifyPwdLoginUiRunnable(this, loginResult));
    }
}
