/*
 * On the positive button of the delete dialog, closes the dialog and starts a DeleteDishesTypeTask
 * for the category at the captured position, passing the adapter's handler, restaurant id, user id
 * and session key.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.DialogInterface;

import service.jujutec.shangfankuai.tablemanager.task.DeleteDishesTypeTask;

class ConfirmDeleteListener implements  DialogInterface.OnClickListener {
    final DishClassifyAdapter classifyAdapter;
	private final int position;

	ConfirmDeleteListener(DishClassifyAdapter dishClassifyAdapter, int position) {
		classifyAdapter = dishClassifyAdapter;
		this.position = position;
	}

	@Override
	
	public void onClick(DialogInterface dialog, int id) {
		classifyAdapter.dialog.dismiss();
		new DeleteDishesTypeTask(classifyAdapter.handler, classifyAdapter.restId, classifyAdapter.dishClassifies.get(position).getId(), classifyAdapter.userId, classifyAdapter.sessionKey).start();
	}
}
