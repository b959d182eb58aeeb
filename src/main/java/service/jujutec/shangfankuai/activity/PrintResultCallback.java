package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.printer.PrinterController;

/**
 * Both outcomes are posted with runOnUiThread, because the dialog, toast and finish must run on
 * the main thread.
 */
class PrintResultCallback implements PrinterController.PrintCallback {
    final BluetoothPrintTask printTask;

    PrintResultCallback(BluetoothPrintTask printTask) {
        this.printTask = printTask;
    }

    @Override
    public void onFailure() {
        printTask.activity.runOnUiThread(new PrintFailureRunnable(this));
    }

    @Override
    public void onSuccess() {
        printTask.activity.runOnUiThread(new PrintSuccessRunnable(this));
    }
}
