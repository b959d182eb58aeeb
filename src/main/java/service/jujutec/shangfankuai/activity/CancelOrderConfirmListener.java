/*
 * Runs when the user confirms cancellation. It shows a loading dialog, then on the activity's
 * executor calls CanOrderHelper.doUpdateOrderStatus with status 1 and posts a message to the
 * activity handler that depends on the returned value.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

import service.jujutec.shangfankuai.request.CanOrderHelper;
import service.jujutec.shangfankuai.printer.LoadingDialog;

class CancelOrderConfirmListener implements DialogInterface.OnClickListener {
	final CancelOrderClickListener2 listener;

	CancelOrderConfirmListener(CancelOrderClickListener2 listener) {
		this.listener = listener;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The new dialog replaces whatever tableHelper already held.
		this.listener.handler.activity.tableHelper = LoadingDialog
				.createDialog(this.listener.handler.activity.context);
		this.listener.handler.activity.tableHelper.setMessage("正在取消,请稍后...");
		this.listener.handler.activity.tableHelper.show();
		// The request runs on the activity's executor, off the main thread.
		this.listener.handler.activity.executor.execute(new Runnable() {
			@Override
			public void run() {
				// orderId must parse as an int, or parseInt throws on the executor thread. The
				// result is kept in the shared selectedIndex field: 0 sends message 14, and any
				// other value sends 11.
				listener.handler.activity.selectedIndex = CanOrderHelper
						.doUpdateOrderStatus(
								Integer.parseInt(listener.handler.activity.orderId), 1,
								"");
				if (listener.handler.activity.selectedIndex == 0) {
					listener.handler.activity.handler.sendEmptyMessage(14);
				}else{
					listener.handler.activity.handler.sendEmptyMessage(11);
					
				}
			}
		});
	}
}
