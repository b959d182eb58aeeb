/*
 * Runs on the UI thread after a failed print. It closes the ServiceDialogHelper dialog, then shows
 * a "连接失败" toast using the print task's activity context.
 */
package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class PrintFailureTask implements Runnable {
	final PrintCallback2 callback;

	PrintFailureTask(PrintCallback2 callback) {
		this.callback = callback;
	}

	public void run() {
		ServiceDialogHelper.closeDialog();
		ToastUtil.makeShortText(this.callback.task.activity.context, "连接失败");
	}
}
