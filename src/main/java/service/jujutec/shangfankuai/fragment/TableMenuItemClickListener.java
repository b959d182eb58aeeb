/*
 * Handles the action menu for the selected table; the status given at construction decides what
 * position 1 does. Position 0 opens the detail dialog while tableDialog is null. Position 1 either
 * closes the house dialog or builds the type and status drop-downs and opens the edit view.
 * Position 2 deletes the table on the shared executor with code 10017, and position 3 closes the
 * house dialog.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;
import android.widget.AdapterView;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.tablemanager.task.DeleteTableThread;
import service.jujutec.shangfankuai.zxing.view.DropDownPopup;

class TableMenuItemClickListener implements AdapterView.OnItemClickListener {
	final OtherFragment fragment;
	private final String status;

	TableMenuItemClickListener(OtherFragment fragment2, String string) {
		fragment = fragment2;
		status = string;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			if (fragment.tableDialog == null) {
				fragment.showTableDetail(0);
			}
			break;
		case 1:
			if (status.equals("1")) {
				fragment.houseDialog.dismiss();
			} else {
				// Each list is cleared before refilling, so reopening the menu does not add the
				// array's entries again.
				String[] tableTypes = fragment.getResources().getStringArray(
						R.array.table_type);
				fragment.houseNames.clear();
				for (int i = 0; i < tableTypes.length; i++) {
					fragment.houseNames.add(tableTypes[i]);
				}
				fragment.houseSpinWindow = new DropDownPopup(
						fragment.getActivity());
				fragment.houseSpinWindow.refreshData(fragment.houseNames, 0); // 初始化数据
				fragment.houseSpinWindow
						.setItemListener(new TableTypeSelectListener(this));

				String[] statusNames = fragment.getResources().getStringArray(
						R.array.table_statusfor);
				fragment.statusNames.clear();
				for (int i = 0; i < statusNames.length; i++) {
					fragment.statusNames.add(statusNames[i]);
				}
				fragment.statusSpinWindow = new DropDownPopup(
						fragment.getActivity());
				fragment.statusSpinWindow.refreshData(fragment.statusNames, 0); // 初始化数据
				fragment.statusSpinWindow
						.setItemListener(new StatusSelectListener(this));

				// tagList is filled from the same table_statusfor array as statusNames, but its
				// popup reports picks through AltStatusSelectListener.
				String[] tags = fragment.getResources().getStringArray(
						R.array.table_statusfor);
				fragment.tagList.clear();
				for (int i = 0; i < tags.length; i++) {
					fragment.tagList.add(tags[i]);
				}
				fragment.popupWindow = new DropDownPopup(fragment.getActivity());
				fragment.popupWindow.refreshData(fragment.tagList, 0); // 初始化数据
				fragment.popupWindow
						.setItemListener(new AltStatusSelectListener(this));

				fragment.showTableDetail(1);
			}

			break;
		case 2:
			// selectedIndex indexes the shared tables list, so it must still point at the row the
			// menu was opened for.
			DeleteTableThread deleteTableThread = new DeleteTableThread(
					fragment.handler, 10017, fragment.restId, fragment.userId,
					fragment.tables.get(fragment.selectedIndex).getTable_id());
			OtherFragment.executor.execute(deleteTableThread);
			break;
		case 3:
			fragment.houseDialog.dismiss();
			break;
		}
	}
}
