/*
 * Handles a table's pop-up menu by position. Entry 0 opens the house dialog in mode 0. Entry 1
 * either closes the table dialog or rebuilds three drop-down popups and opens the house dialog in
 * mode 1. Entry 2 queues a DeleteTableThread, and entry 3 closes the table dialog. The type string
 * given at construction picks the branch for entry 1. All state lives in the fragment; this
 * listener only reads and replaces its fields.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;
import android.widget.AdapterView;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.tablemanager.task.DeleteTableThread;
import service.jujutec.shangfankuai.zxing.view.DropDownPopup;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

	final CompartmentFragment fragment;
	private final String type;

	MenuItemClickListener(CompartmentFragment fragment, String type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			// This opens a dialog only when none is held. DialogDismissListener resets houseDialog
			// on dismiss, so a second tap while a dialog is open does nothing.
			if (fragment.houseDialog == null) {
				fragment.showHouseDialog(0);
			}
			break;
		case 1:
			// With type "1", entry 1 only closes the table dialog; any other type rebuilds the
			// popups first.
			if (type.equals("1")) {
				fragment.tableDialog.dismiss();
			} else {
				String[] collection;
				collection = fragment.getResources().getStringArray(R.array.table_type);
				// Each list is cleared before refilling so repeated taps do not pile up entries,
				// and each new popup starts at index 0.
				fragment.houseNames.clear();
				for (int i = 0; i < collection.length; i++) {
					fragment.houseNames.add(collection[i]);
				}
				fragment.houseSpinner = new DropDownPopup(fragment.getActivity());
				fragment.houseSpinner.refreshData(fragment.houseNames, 0);
				fragment.houseSpinner.setItemListener(new TableTypeSelectListener(this));
				collection = fragment.getResources().getStringArray(
						R.array.table_statusfor);
				fragment.statusNames.clear();
				for (int i = 0; i < collection.length; i++) {
					fragment.statusNames.add(collection[i]);
				}
				fragment.statusSpinner = new DropDownPopup(fragment.getActivity());
				fragment.statusSpinner.refreshData(fragment.statusNames, 0);
				fragment.statusSpinner.setItemListener(new TableStatusSelectListener(this));

				// nameList is filled from the same table_statusfor array as statusNames. Its
				// popup's picks also reach showStatusName, through TableNumSelectListener.
				collection = fragment.getResources().getStringArray(
						R.array.table_statusfor);
				fragment.nameList.clear();
				for (int i = 0; i < collection.length; i++) {
					fragment.nameList.add(collection[i]);
				}
				fragment.spinnerPopup = new DropDownPopup(fragment.getActivity());
				fragment.spinnerPopup.refreshData(fragment.nameList, 0);
				fragment.spinnerPopup.setItemListener(new TableNumSelectListener(this));
				fragment.showHouseDialog(1);
			}
			break;
		case 2:
			// This deletes the table at selectedPos, so selectedPos must be a valid index into
			// tableList. The fragment's handler and the code 10017 are passed along to
			// DeleteTableThread.
			DeleteTableThread dd = new DeleteTableThread(fragment.handler,
					10017, fragment.restId, fragment.userId, fragment.tableList.get(
							fragment.selectedPos).getTable_id());
			CompartmentFragment.executor.execute(dd);
			break;
		case 3:
			// 取消
			fragment.tableDialog.dismiss();
			break;
		default:
			break;
		}
	}

}
