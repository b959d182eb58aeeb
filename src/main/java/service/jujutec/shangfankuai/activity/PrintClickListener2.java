/*
 * Print button handler. It builds the print contents from the order cid, the displayed table
 * number, the dishes and the remark, shows a loading dialog held in menuHelper, then posts message
 * 9 to the handler.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;
import android.view.View;

import service.jujutec.shangfankuai.printer.LoadingDialog;

class PrintClickListener2 implements View.OnClickListener {
	final OrderConfirmActivity activity;

	PrintClickListener2(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// buildPrintContents runs synchronously on the UI thread before message 9 is queued.
		this.activity.buildPrintContents(this.activity.orderCid,
				this.activity.tableNumTextView.getText().toString(),
				this.activity.orderDishes, this.activity.remark);
		this.activity.menuHelper = LoadingDialog
				.createDialog(this.activity.context);
		this.activity.menuHelper
				.setMessage("正在打印请稍后...");
		this.activity.menuHelper.show();
		Message msg = new Message();
		msg.what = 9;
		this.activity.handler.sendMessage(msg);
	}
}
