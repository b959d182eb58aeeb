/*
 * Dialog button listener that only cancels the dialog it belongs to; the update handler passed in
 * is kept in owner.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

// Dialog取消按钮点击监听
	class CancelClickListener implements DialogInterface.OnClickListener {
		final UpdateHandler owner;
		CancelClickListener(UpdateHandler self) {
			owner = self;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	}
