package service.jujutec.shangfankuai.activity;

import android.os.Message;
import android.view.View;

import service.jujutec.shangfankuai.printer.LoadingDialog;

class PrintClickListener2 implements View.OnClickListener {
	final OrderConfirmActivity outer;

	PrintClickListener2(OrderConfirmActivity activity) {
		outer = activity;
	}

	/**
	 * Same order as PrintOrderClickListener: build contents, show a LoadingDialog kept in
	 * menuHelper, then queue message 9 for the handler.
	 */
	public void onClick(View paramView) {
		this.outer.buildPrintContents(this.outer.orderCid,
				this.outer.tableNumTextView.getText().toString(),
				this.outer.orderDishes, this.outer.remark);
		this.outer.menuHelper = LoadingDialog
				.createDialog(this.outer.context);
		this.outer.menuHelper
				.setMessage("正在打印请稍后...");
		this.outer.menuHelper.show();
		Message localMessage = new Message();
		localMessage.what = 9;
		this.outer.handler.sendMessage(localMessage);
	}
}
