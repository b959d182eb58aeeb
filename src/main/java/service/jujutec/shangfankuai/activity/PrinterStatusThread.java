/*
 * Refreshes PrinterActivity's status text about five times a second. While threadRunning is true,
 * it sleeps 200 ms and posts a PrinterStatusUpdater to statusText, which runs it on the UI thread.
 */
package service.jujutec.shangfankuai.activity;

class PrinterStatusThread extends Thread {
    final PrinterActivity activity;

    PrinterStatusThread(PrinterActivity printeractivity) {
        super();
        activity = printeractivity;
    }

    public void run() {
        do {
            if (!activity.threadRunning) {
                return;
            }
            try {
                // An interrupt is only logged and the loop goes on, so the loop ends only when
                // threadRunning is false.
                Thread.sleep(200L);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
            activity.statusText.post(new PrinterStatusUpdater(this));
        } while (true);
    }
}
