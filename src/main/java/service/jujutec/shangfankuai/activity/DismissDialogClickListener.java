/*
 * Dismisses OrderConfirm's table dialog when the cancel button is tapped; the dialog field must be
 * non-null when the click arrives.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

// 取消按钮点击事件
class DismissDialogClickListener implements View.OnClickListener {
	/** -------------- 成员   -------------- **/
	final OrderConfirm confirm;


	/** -------------- 构造方法   -------------- **/
	DismissDialogClickListener(final OrderConfirm confirm) {
		super();
		this.confirm = confirm;
	}


	/** -------------- 事件方法   -------------- **/
	@Override
	public void onClick(View v) {
		confirm.tableDialog.dismiss();
	}
}
