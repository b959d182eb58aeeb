package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.printer.PrinterController;

/**
 * Both outcomes are posted with runOnUiThread, so the callback may be called from any thread.
 */
class PrintCallback2 implements PrinterController.PrintCallback {
	final BluetoothPrintTask2 outer;

	PrintCallback2(BluetoothPrintTask2 task) {
		outer = task;
	}

	public void onFailure() {
		outer.outer.runOnUiThread(new PrintFailureTask(this));
	}

	public void onSuccess() {
		outer.outer.runOnUiThread(new PrintSuccessTask(this));
	}
}
