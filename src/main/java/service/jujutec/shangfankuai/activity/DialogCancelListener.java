/*
 * Dialog button handler that only cancels the dialog it was clicked in; the stored MyDishCom is
 * never read here.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

	final MyDishCom dishCom;

	DialogCancelListener(MyDishCom mydishcom) {
		dishCom = mydishcom;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
