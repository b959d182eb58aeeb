/*
 * Click handler that asks for confirmation before cancelling the order, using the activity reached
 * through OrderConfirmHandler2 as the dialog's context.
 */
package service.jujutec.shangfankuai.activity;

import android.app.AlertDialog;
import android.view.View;

class CancelOrderClickListener2 implements View.OnClickListener {
	final OrderConfirmHandler2 handler;

	CancelOrderClickListener2(OrderConfirmHandler2 handler) {
		this.handler = handler;
	}

	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this.handler.activity.context);
		builder.setTitle("提示");
		builder.setMessage("确定要取消订单吗？");
		// Confirming hands off to CancelOrderConfirmListener, while the negative button only
		// dismisses.
		builder.setPositiveButton("确定", new CancelOrderConfirmListener(this));
		builder.setNegativeButton("取消", new DismissCancelDialogListener(this));
		builder.show();
	}
}
