/*
 * Runnable for the UI thread that shows the "加载数据失败，请重试" toast and closes the shared
 * ServiceDialogHelper dialog. It must be posted to the main thread.
 */
package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class LoadFailedRetryTask implements Runnable {
	final OrderConfirmActivity activity;

	LoadFailedRetryTask(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	public void run() {
		ToastUtil.makeShortText(this.activity.context, "加载数据失败，请重试");
		ServiceDialogHelper.closeDialog();
	}
}
