/*
 * Receives the printer's success or failure and posts the matching UI task to the activity's main
 * thread. The printer can call back from another thread, and the dialogs, toasts and navigation in
 * those tasks need the UI thread.
 */
package service.jujutec.shangfankuai.tablemanager;

import service.jujutec.shangfankuai.printer.PrinterController;

class PrintResultCallback implements PrinterController.PrintCallback {
    /**
     * The print task, through which both UI tasks reach the activity.
     */
    final NextOrderPrintTask task;

    PrintResultCallback(NextOrderPrintTask nextOrderPrintTask) {
        this.task = nextOrderPrintTask;
    }

    public void onFailure() {
        this.task.activity.runOnUiThread(new PrintFailureUiTask(this));
    }

    public void onSuccess() {
        this.task.activity.runOnUiThread(new PrintSuccessUiTask(this));
    }
}
