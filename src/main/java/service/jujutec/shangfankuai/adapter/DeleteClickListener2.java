/*
 * Opens the delete confirmation for the category at the captured row position when its delete text
 * is clicked; nothing is deleted until that dialog is confirmed.
 */
package service.jujutec.shangfankuai.adapter;

import android.view.View;

class DeleteClickListener2 implements View.OnClickListener {
    final DishClassifyAdapter classifyAdapter;
	private final int position;

	DeleteClickListener2(DishClassifyAdapter dishClassifyAdapter, int position) {
		classifyAdapter = dishClassifyAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		classifyAdapter.showDeleteConfirm(position);
	}
}
