/*
 * Leaves the printer screen. It interrupts and drops printThread and scanThread, and it sets
 * threadRunning to false, which ends PrinterStatusThread's loop. It then removes all pending
 * callbacks and messages from both handlers and finishes the activity.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class PrinterExitListener implements View.OnClickListener {
    final PrinterActivity activity;

    PrinterExitListener(PrinterActivity printeractivity) {
        activity = printeractivity;
    }

    public void onClick(View view) {
        if (activity.printThread != null) {
            activity.printThread.interrupt();
            activity.printThread = null;
        }
        if (activity.scanThread != null) {
            activity.threadRunning = false;
            activity.scanThread.interrupt();
            activity.scanThread = null;
        }
        activity.messageHandler.removeCallbacksAndMessages(null);
        activity.uiHandler.removeCallbacksAndMessages(null);
        activity.finish();
    }
}
