/*
 * Closes OrderConfirm's table dialog on a tap; the dialog is read at click time, so the field must
 * still be non-null then.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

// 关闭桌台 dialog 点击事件
class CancelDialogClickListener implements View.OnClickListener {
	/** -------------- 成员   -------------- **/
	final OrderConfirm confirm;


	/** -------------- 构造方法   -------------- **/
	CancelDialogClickListener(final OrderConfirm confirm) {
		super();
		this.confirm = confirm;
	}

	/** -------------- 事件方法   -------------- **/
	@Override
	public void onClick(View v) {
		confirm.tableDialog.dismiss();
	}
}
