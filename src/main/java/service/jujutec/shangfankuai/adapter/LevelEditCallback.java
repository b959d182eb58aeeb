/*
 * Receives a position and a level, writes the level into column 3 of that staff row in place, and
 * notifies the adapter so the list redraws.
 */
package service.jujutec.shangfankuai.adapter;

import service.jujutec.shangfankuai.printer.StaffEditDialog;

class LevelEditCallback implements StaffEditDialog.StaffEditCallback {
	final LevelClickListener listener;

	LevelEditCallback(LevelClickListener levelClickListener) {
		this.listener = levelClickListener;
	}

	@Override
	public void back(int position, String level) {
		listener.adapter.rows.get(position)[3] = level;
		// refresh the adapter that is attached to the list
		listener.adapter.notifyDataSetChanged();
	}
}
