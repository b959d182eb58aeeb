package service.jujutec.shangfankuai.fragment;

import android.content.DialogInterface;

/**
 * Cancel button of the date dialog: closes it and leaves dateValues and both texts unchanged.
 */
class DateDialogCancelListener implements DialogInterface.OnClickListener {
	final DatePickerFragment fragment;

	DateDialogCancelListener(DatePickerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
