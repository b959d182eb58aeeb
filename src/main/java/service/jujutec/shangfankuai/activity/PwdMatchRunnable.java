/*
 * Compares the activity's entered password with the expected value. An exact, case-sensitive match
 * calls onVerifySuccess; anything else calls onVerifyFailed.
 */
package service.jujutec.shangfankuai.activity;

class PwdMatchRunnable implements Runnable {
    final ModifyWithDrawalPwdActivity activity;
    private final String expected;

    PwdMatchRunnable(ModifyWithDrawalPwdActivity activity, String expected) {
        this.activity = activity;
        this.expected = expected;
    }

    public void run() {
        // enteredPwd must be non-null here, since equals is called on it.
        if (this.activity.enteredPwd.equals(this.expected)) {
            this.activity.onVerifySuccess();
        } else {
            this.activity.onVerifyFailed();
        }
    }
}
