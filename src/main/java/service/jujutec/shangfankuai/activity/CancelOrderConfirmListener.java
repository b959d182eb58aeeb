package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

import service.jujutec.shangfankuai.request.CanOrderHelper;
import service.jujutec.shangfankuai.printer.LoadingDialog;

class CancelOrderConfirmListener implements DialogInterface.OnClickListener {
	final CancelOrderClickListener2 outer;

	CancelOrderConfirmListener(CancelOrderClickListener2 listener) {
		outer = listener;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.outer.outer.activity.tableHelper = LoadingDialog
				.createDialog(this.outer.outer.activity.context);
		this.outer.outer.activity.tableHelper.setMessage("正在取消,请稍后...");
		this.outer.outer.activity.tableHelper.show();
		// orderId must parse as a decimal integer. Otherwise parseInt throws here, after the
		// loading dialog is already showing.
		this.outer.outer.activity.selectedIndex = CanOrderHelper
				.doUpdateOrderStatus(
						Integer.parseInt(this.outer.outer.activity.orderId), 1,
						"");
		// A result of 0 sends message 14 and any other result sends 11. The loading dialog is not
		// closed here.
		if (this.outer.outer.activity.selectedIndex == 0) {
			this.outer.outer.activity.handler.sendEmptyMessage(14);
		}else{
			this.outer.outer.activity.handler.sendEmptyMessage(11);
			
		}
	}
}
