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
		this.listener.handler.activity.tableHelper = LoadingDialog
				.createDialog(this.listener.handler.activity.context);
		this.listener.handler.activity.tableHelper.setMessage("正在取消,请稍后...");
		this.listener.handler.activity.tableHelper.show();
		// orderId must parse as a decimal integer. Otherwise parseInt throws here, after the
		// loading dialog is already showing.
		this.listener.handler.activity.selectedIndex = CanOrderHelper
				.doUpdateOrderStatus(
						Integer.parseInt(this.listener.handler.activity.orderId), 1,
						"");
		// A result of 0 sends message 14 and any other result sends 11. The loading dialog is not
		// closed here.
		if (this.listener.handler.activity.selectedIndex == 0) {
			this.listener.handler.activity.handler.sendEmptyMessage(14);
		}else{
			this.listener.handler.activity.handler.sendEmptyMessage(11);
			
		}
	}
}
