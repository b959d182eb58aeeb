/*
 * When the update dialog is dismissed, dismisses the adapter's dialog and sets its dialog field to
 * null.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	final UpdateListAdapter adapter;

	DialogDismissListener(UpdateListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		adapter.dialog.dismiss();
		adapter.dialog = null;
	}
}
