/*
 * UI-thread runnable that shows a short "加载数据失败，请重试" toast and then closes the ServiceDialogHelper
 * progress dialog. It must run on the UI thread.
 */
package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class LoadFailedRetryAgainTask implements Runnable {
	final OrderConfirmActivity activity;

	LoadFailedRetryAgainTask(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	public void run() {
		ToastUtil.makeShortText(this.activity.context, "加载数据失败，请重试");
		ServiceDialogHelper.closeDialog();
	}
}
