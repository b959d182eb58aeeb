/*
 * Closes the dialog whose button was pressed and does nothing else; the stored activity is never
 * read.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{

	final CheckOutActivity activity;

	DismissDialogListener(CheckOutActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
