/*
 * Runs when OrderConfirm's table dialog closes: it dismisses it and sets the field to null, so
 * later code must create a new dialog before using it.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

class DialogDismissListener4 implements DialogInterface.OnDismissListener {

	/** -------------- 成员   -------------- **/
	final OrderConfirm confirm;


	/** -------------- 构造方法   -------------- **/
	DialogDismissListener4(final OrderConfirm confirm) {
		super();
		this.confirm = confirm;
	}

	/** -------------- 事件方法   -------------- **/
	@Override
	public void onDismiss(DialogInterface dialog) {
		confirm.tableDialog.dismiss();
		confirm.tableDialog = null;
	}
}
