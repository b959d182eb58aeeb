/*
 * Runnable for the UI thread that shows the "加载数据失败" toast and then closes the shared
 * ServiceDialogHelper dialog. It must be posted to the main thread.
 */
package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class LoadFailedToastTask implements Runnable {
	final OrderConfirmActivity activity;

	LoadFailedToastTask(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	public void run() {
		ToastUtil.makeShortText(this.activity.context, "加载数据失败");
		ServiceDialogHelper.closeDialog();
	}
}
