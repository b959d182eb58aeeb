/*
 * When the delete confirmation dialog closes by any path, dismisses it and clears the adapter's
 * reference to it.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final DishClassifyAdapter classifyAdapter;

	DismissListener(DishClassifyAdapter dishClassifyAdapter) {
		this.classifyAdapter = dishClassifyAdapter;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		classifyAdapter.dialog.dismiss();
		classifyAdapter.dialog = null;
	}
}
