/*
 * Dismiss listener for the dish dialog of BookActivity1 that dismisses it and sets the activity's
 * reference to null.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

//Dialog消失监听器（改变状态，将对话框赋值为空）
	class DismissListener implements DialogInterface.OnDismissListener {
		final BookActivity1 activity;
		DismissListener(BookActivity1 activity) {
			this.activity = activity;
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			activity.dishesDialog.dismiss();
			activity.dishesDialog = null;
		}
	}
