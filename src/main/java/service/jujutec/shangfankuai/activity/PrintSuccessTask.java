package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class PrintSuccessTask implements Runnable {
	final PrintCallback2 outer;

	PrintSuccessTask(PrintCallback2 callback) {
		outer = callback;
	}

	/**
	 * Closes the printing dialog before showing the success toast.
	 */
	public void run() {
		ServiceDialogHelper.closeDialog();
		ToastUtil.makeShortText(this.outer.outer.outer.context, "打印成功");
	}
}
