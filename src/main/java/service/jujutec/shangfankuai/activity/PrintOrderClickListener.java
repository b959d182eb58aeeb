package service.jujutec.shangfankuai.activity;

import android.os.Message;
import android.view.View;

import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class PrintOrderClickListener implements View.OnClickListener {
	final OrderConfirmHandler2 outer;

	PrintOrderClickListener(OrderConfirmHandler2 handler) {
		outer = handler;
	}

	public void onClick(View paramView) {
		// Print contents are built before message 9 is sent, so they are ready when the handler
		// processes it.
		this.outer.activity.buildPrintContents(this.outer.activity.orderCid,
				this.outer.activity.tableNumTextView.getText().toString(),
				this.outer.activity.orderDishes, this.outer.activity.remark);
		ServiceDialogHelper.openDialog(this.outer.activity.context,
				"正在打印请稍后...");
		// Message 9 is queued, so it is handled only after this click returns.
		Message localMessage = new Message();
		localMessage.what = 9;
		this.outer.activity.handler.sendMessage(localMessage);
	}
}
