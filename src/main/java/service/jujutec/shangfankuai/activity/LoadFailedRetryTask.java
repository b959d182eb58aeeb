package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class LoadFailedRetryTask implements Runnable {
	final OrderConfirmActivity outer;

	LoadFailedRetryTask(OrderConfirmActivity activity) {
		outer = activity;
	}

	/**
	 * Shows a load-failed toast, then closes the shared progress dialog. Toasts and dialogs need
	 * the UI thread.
	 */
	public void run() {
		ToastUtil.makeShortText(this.outer.context, "加载数据失败，请重试");
		ServiceDialogHelper.closeDialog();
	}
}
