/*
 * Runs on the UI thread after a successful print. It closes the ServiceDialogHelper dialog, then
 * shows a "打印成功" toast using the print task's activity context.
 */
package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class PrintSuccessTask implements Runnable {
	final PrintCallback2 callback;

	PrintSuccessTask(PrintCallback2 callback) {
		this.callback = callback;
	}

	public void run() {
		ServiceDialogHelper.closeDialog();
		ToastUtil.makeShortText(this.callback.task.activity.context, "打印成功");
	}
}
