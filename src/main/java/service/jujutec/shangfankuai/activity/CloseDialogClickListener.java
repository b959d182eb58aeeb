/*
 * Click handler that dismisses the activity's tableDialog. It changes no order or table state.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
	final OrderConfirmActivity activity;

	CloseDialogClickListener(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.tableDialog.dismiss();
	}
}
