/*
 * UI-thread runnable, posted by FetchDishesTask, that closes the shared ServiceDialogHelper
 * dialog.
 */
package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class CloseDialogTask implements Runnable {
	final FetchDishesTask task;

	CloseDialogTask(FetchDishesTask task) {
		this.task = task;
	}

	public void run() {
		ServiceDialogHelper.closeDialog();
	}
}
