/*
 * Dismisses the adapter's update dialog when its OK view is tapped. The dismiss listener on that
 * dialog then clears the field.
 */
package service.jujutec.shangfankuai.adapter;

import android.view.View;

class OkClickListener implements View.OnClickListener {
	final UpdateListAdapter adapter;

	OkClickListener(UpdateListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.dialog.dismiss();
	}
}
