/*
 * Passes the category at the captured row position to the adapter's modify listener; that listener
 * must already be registered, because it is called without a null check.
 */
package service.jujutec.shangfankuai.adapter;

import android.view.View;

class ModifyClickListener implements View.OnClickListener {
    final DishClassifyAdapter classifyAdapter;
	private final int position;

	ModifyClickListener(DishClassifyAdapter dishClassifyAdapter, int position) {
		classifyAdapter = dishClassifyAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		classifyAdapter.listener.onModifyDishClassify(classifyAdapter.dishClassifies.get(position));
	}
}
