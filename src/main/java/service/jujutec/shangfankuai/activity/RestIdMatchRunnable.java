package service.jujutec.shangfankuai.activity;

class RestIdMatchRunnable implements Runnable {
    final ModifyWithDrawalPwdActivity activity;
    private final String restIds;

    RestIdMatchRunnable(ModifyWithDrawalPwdActivity activity, String restIds) {
        this.activity = activity;
        this.restIds = restIds;
    }

    /**
     * Runs on the UI thread. The verification passes only when the current restaurant is one of the
     * comma-separated ids the user manages, e.g. "3,7" for restId "7".
     */
    public void run() {
        if (this.restIds != null) {
            String[] ids = this.restIds.split(",");
            for (int i = 0; i < ids.length; i++) {
                if (ids[i].trim().equals(this.activity.restId)) {
                    this.activity.onVerifySuccess();
                    return;
                }
            }
        }
        this.activity.onVerifyFailed();
    }
}
