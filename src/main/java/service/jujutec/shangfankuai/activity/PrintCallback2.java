/*
 * Receives the printer result and posts PrintSuccessTask or PrintFailureTask through the
 * activity's runOnUiThread, so the dialog and toast work happens on the UI thread.
 */
package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.printer.PrinterController;

class PrintCallback2 implements PrinterController.PrintCallback {
	final BluetoothPrintTask2 task;

	PrintCallback2(BluetoothPrintTask2 task) {
		this.task = task;
	}

	public void onFailure() {
		task.activity.runOnUiThread(new PrintFailureTask(this));
	}

	public void onSuccess() {
		task.activity.runOnUiThread(new PrintSuccessTask(this));
	}
}
