/*
 * Same print flow as PrintClickListener2, but reached through OrderConfirmHandler2, with progress
 * shown through ServiceDialogHelper, which PrintSuccessTask and PrintFailureTask close.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;
import android.view.View;

import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class PrintOrderClickListener implements View.OnClickListener {
	final OrderConfirmHandler2 handler;

	PrintOrderClickListener(OrderConfirmHandler2 handler) {
		this.handler = handler;
	}

	public void onClick(View v) {
		this.handler.activity.buildPrintContents(this.handler.activity.orderCid,
				this.handler.activity.tableNumTextView.getText().toString(),
				this.handler.activity.orderDishes, this.handler.activity.remark);
		ServiceDialogHelper.openDialog(this.handler.activity.context,
				"正在打印请稍后...");
		// Message 9 is queued after the dialog opens, so the handler processes it after this click
		// returns.
		Message msg = new Message();
		msg.what = 9;
		this.handler.activity.handler.sendMessage(msg);
	}
}
