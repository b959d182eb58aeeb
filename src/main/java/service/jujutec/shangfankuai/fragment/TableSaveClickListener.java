/*
 * Saves edits to the selected table. It reads name, number and guest count from the edit fields
 * and maps the type and status labels to codes. After a local check on the table number, it sends
 * a change request with code 10015 on the shared executor.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.tablemanager.task.ChangeTableTask;

class TableSaveClickListener implements View.OnClickListener {
	final OtherFragment fragment;

	TableSaveClickListener(OtherFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onClick(View v) {
		fragment.tableName = fragment.nameEdit.getText().toString();
		fragment.tableNum = fragment.numberEdit.getText().toString();
		fragment.personCount = fragment.peopleEdit.getText().toString();

		// Type labels map 包间 to "0", 大厅 to "1" and 其他 to "2"; any other text leaves the previous
		// tableType unchanged.
		if (fragment.houseText.getText().toString().equals("包间")) {
			fragment.tableType = "0";
		} else if (fragment.houseText.getText().toString().equals("大厅")) {
			fragment.tableType = "1";
		} else if (fragment.houseText.getText().toString().equals("其他")) {
			fragment.tableType = "2";
		}

		// Status labels map 空闲 to "0", 占用 to "1" and 停用 to "2"; otherwise the previous tableStatus
		// stays.
		if (fragment.statusText.getText().toString().equals("空闲")) {
			fragment.tableStatus = "0";
		} else if (fragment.statusText.getText().toString().equals("占用")) {
			fragment.tableStatus = "1";
		} else if (fragment.statusText.getText().toString().equals("停用")) {
			fragment.tableStatus = "2";
		}

		ServiceDialogHelper.openDialog(fragment.getActivity(), "正在更新信息，请稍后...");
		// A result of 0 sends the update. A result of 1 sends it only when lastTableId equals the
		// selected table's id. Any other value is rejected.
		int res = fragment.getLocalCacheNoList(fragment.tableNum);

		if (res == 0) {
			ChangeTableTask changeTableTask = new ChangeTableTask(
					fragment.handler, 10015, fragment.restId,
					fragment.tables.get(fragment.selectedIndex).getId(),
					fragment.userId, fragment.tableNum, fragment.tableName,
					fragment.personCount, fragment.tableType,
					fragment.tableStatus);
			OtherFragment.executor.execute(changeTableTask);
		} else if (res == 1) {
			if (fragment.lastTableId.equals(fragment.tables.get(
					fragment.selectedIndex).getId())) {
				ChangeTableTask changeTableTask = new ChangeTableTask(
						fragment.handler, 10015, fragment.restId,
						fragment.tables.get(fragment.selectedIndex).getId(),
						fragment.userId, fragment.tableNum, fragment.tableName,
						fragment.personCount, fragment.tableType,
						fragment.tableStatus);
				OtherFragment.executor.execute(changeTableTask);
			} else {
				// Rejected paths close the progress dialog opened above, because no task is
				// started to close it.
				ServiceDialogHelper.closeDialog();
				ToastUtil.makeShortText(fragment.getActivity(), "桌号已存在");
			}
		} else {
			ServiceDialogHelper.closeDialog();
			ToastUtil.makeShortText(fragment.getActivity(), "桌号已存在");
		}
	}
}
