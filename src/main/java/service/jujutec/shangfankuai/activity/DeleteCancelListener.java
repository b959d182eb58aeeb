/*
 * Cancel button of the delete-member dialog: it closes the dialog and leaves the member and the
 * page as they were.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

/**
 * 删除会员确认框的“取消”：只关闭对话框
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {
	final UpdateOrDeleteVipActivity activity;

	DeleteCancelListener(UpdateOrDeleteVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
