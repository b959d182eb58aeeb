/*
 * Click handler for a staff row's level button. It shows a toast with the position, then opens a
 * StaffEditDialog. The dialog receives the row's name (column 1), its level (column 3), the
 * adapter's role list and a LevelEditCallback bound to this listener.
 */
package service.jujutec.shangfankuai.adapter;

import android.view.View;

import service.jujutec.shangfankuai.printer.StaffEditDialog;
import service.jujutec.shangfankuai.request.ToastUtil;

// 修改
class LevelClickListener implements View.OnClickListener {
	final StaffAdapter adapter;
	private final int position;
	private final String[] row;

	LevelClickListener(StaffAdapter staffAdapter, int position, String[] row) {
		this.adapter = staffAdapter;
		this.position = position;
		this.row = row;
	}

	@Override
	public void onClick(View v) {
		ToastUtil.makeLongText(adapter.context, "修改:" + position);
		StaffEditDialog edit = new StaffEditDialog(adapter.context, position,
				row[1], row[3], adapter.roles, new LevelEditCallback(this));
		edit.show();
	}
}
