/*
 * Negative-button listener for the update prompt; it only cancels the dialog.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

// Dialog稍后再说按钮点击监听
	class LaterClickListener implements DialogInterface.OnClickListener {
		final UpdateHandler owner;
		LaterClickListener(UpdateHandler self) {
			owner = self;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	}
