package service.jujutec.shangfankuai.activity;

import android.view.View;

class TableCancelClickListener implements View.OnClickListener {
	final OrderConfirmActivity outer;

	TableCancelClickListener(OrderConfirmActivity activity) {
		outer = activity;
	}

	/**
	 * Cancel button: closes tableDialog. newTableId keeps any selection already made.
	 */
	public void onClick(View v) {
		this.outer.tableDialog.dismiss();
	}
}
