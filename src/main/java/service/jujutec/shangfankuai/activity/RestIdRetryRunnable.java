/*
 * Runs on the UI thread when RestIdFetchRunnable cannot obtain restaurant ids, and reports the
 * failure through the activity's onVerifyFailed.
 */
package service.jujutec.shangfankuai.activity;

class RestIdRetryRunnable implements Runnable {
    final RestIdFetchRunnable fetchRunnable;

    RestIdRetryRunnable(RestIdFetchRunnable restIdFetchRunnable) {
        this.fetchRunnable = restIdFetchRunnable;
    }

    public void run() {
        this.fetchRunnable.activity.onVerifyFailed();
    }
}
