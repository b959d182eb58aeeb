/*
 * Opens the update confirmation dialog through showUpdateDialog when a row's check image in
 * UpdateListAdapter is tapped.
 */
package service.jujutec.shangfankuai.adapter;

import android.view.View;

class OpenDialogListener implements View.OnClickListener {
	final UpdateListAdapter adapter;

	OpenDialogListener(UpdateListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.showUpdateDialog();
	}
}
