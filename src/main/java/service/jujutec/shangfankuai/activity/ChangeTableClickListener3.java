/*
 * Starts a table change for the order when the device is online, by opening a progress dialog and
 * queuing ChangeTableTask on the executor. When offline it only shows a toast saying table changes
 * are not supported.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class ChangeTableClickListener3 implements View.OnClickListener {
	final OrderConfirmActivity activity;

	ChangeTableClickListener3(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if(NetworkUtil.isNetworkAvailable(activity.context)){
		ServiceDialogHelper
				.openDialog(this.activity.context, "正在调桌...");
		// The dialog is opened on the UI thread before the task is queued.
		this.activity.executor.execute(new ChangeTableTask(this));
		}else{
			ToastUtil.makeShortText(this.activity.context, "离线状态，不支持调换桌台");
		}
	}
}
