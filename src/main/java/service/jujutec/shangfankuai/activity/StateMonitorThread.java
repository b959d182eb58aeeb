/*
 * Polls every 200 ms while ZJPrinterActivity.keepRunning is true. Each pass posts a new
 * StatusUpdateRunnable to statusText, so the label is updated on the UI thread rather than on this
 * thread.
 */
package service.jujutec.shangfankuai.activity;

class StateMonitorThread extends Thread {
    final ZJPrinterActivity activity;

    StateMonitorThread(ZJPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.keepRunning) {
            try {
                sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            activity.statusText.post(new StatusUpdateRunnable(this));
        }
    }
}
