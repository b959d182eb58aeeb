/*
 * Closes the table manager activity's current dialog on click; that dialog must already exist.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final TableManagerActivity activity;

	DismissDialogClickListener(final TableManagerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View arg0) {
		this.activity.dialog.dismiss();
	}
}
