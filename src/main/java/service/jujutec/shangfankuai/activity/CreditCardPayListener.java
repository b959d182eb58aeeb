/*
 * Credit card button of the pay dialog: sets payMethod to 2, which later steps turn into pay code
 * 3, then starts checkout.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

class CreditCardPayListener implements DialogInterface.OnClickListener {
	final CheckOutActivity activity;

	CreditCardPayListener(CheckOutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.payMethod = 2;
		activity.checkOut();
	}
}
