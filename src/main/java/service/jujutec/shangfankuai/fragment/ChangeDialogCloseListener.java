/*
 * Click listener that dismisses whatever emptyTableDialog the fragment holds when clicked; its
 * body matches ChangeDialogCancelListener.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

class ChangeDialogCloseListener implements View.OnClickListener {

	final CompartmentFragment fragment;

	ChangeDialogCloseListener(CompartmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.emptyTableDialog.dismiss();
	}
}
