/*
 * Closes the delete-confirmation dialog held by DishClassifyAdapter when its negative button is
 * pressed, leaving the category list unchanged.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DishClassifyAdapter classifyAdapter;

	CancelDeleteListener(DishClassifyAdapter dishClassifyAdapter) {
		this.classifyAdapter = dishClassifyAdapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		classifyAdapter.dialog.dismiss();
	}
}
