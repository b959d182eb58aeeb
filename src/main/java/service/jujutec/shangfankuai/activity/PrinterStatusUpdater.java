/*
 * Sets the status text from printerManager's state on the UI thread. State 3 shows str_connected,
 * 2 shows str_connecting, and any other state shows str_disconnected. It is posted every 200 ms by
 * PrinterStatusThread.
 */
package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.R;

class PrinterStatusUpdater implements Runnable {
    final PrinterStatusThread thread;

    PrinterStatusUpdater(PrinterStatusThread printerstatusthread) {
        thread = printerstatusthread;
    }

    public void run() {
        // The static manager is checked first; when it is null, the text is left unchanged.
        if (PrinterActivity.printerManager == null) {

            return;
        }
        if (PrinterActivity.printerManager.getState() == 3) {

            thread.activity.statusText.setText(thread.activity.getResources()
                    .getString(R.string.str_connected));

            return;
        }
        if (PrinterActivity.printerManager.getState() == 2) {
            thread.activity.statusText.setText(thread.activity.getResources()
                    .getString(R.string.str_connecting));
            return;
        } else {
            thread.activity.statusText.setText(thread.activity.getResources()
                    .getString(R.string.str_disconnected));
            return;
        }

    }
}
