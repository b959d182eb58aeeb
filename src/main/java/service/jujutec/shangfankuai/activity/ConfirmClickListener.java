/*
 * Positive-button listener for the update dialog that just cancels the dialog, the same as the
 * cancel button.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

// Dialog确定按钮点击监听
	class ConfirmClickListener implements DialogInterface.OnClickListener {
		final UpdateHandler owner;
		ConfirmClickListener(UpdateHandler self) {
			owner = self;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}

	}
