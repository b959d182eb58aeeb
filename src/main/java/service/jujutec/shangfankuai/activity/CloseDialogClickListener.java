package service.jujutec.shangfankuai.activity;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
	final OrderConfirmActivity outer;

	CloseDialogClickListener(OrderConfirmActivity activity) {
		outer = activity;
	}

	/**
	 * Dismisses tableDialog without applying any table selection.
	 */
	public void onClick(View v) {
		this.outer.tableDialog.dismiss();
	}
}
