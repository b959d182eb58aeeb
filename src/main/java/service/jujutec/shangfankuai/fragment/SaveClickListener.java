/*
 * Saves edits to the selected table. It copies the name, number and people count from the edit
 * fields into the fragment and maps the type and status labels to codes. It then opens a progress
 * dialog and submits a ChangeTableTask with code 10015 to the shared executor. If
 * getLocalCacheNoList's result rules the new number out, it closes the dialog and shows a toast
 * instead.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.tablemanager.task.ChangeTableTask;

class SaveClickListener implements View.OnClickListener {

	final CompartmentFragment fragment;

	SaveClickListener(CompartmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Values are taken as raw text with no checks, so an empty field is saved as an empty
		// string.
		fragment.newTableName = fragment.tableNameEdit.getText().toString();
		fragment.newTableId = fragment.tableNumberEdit.getText().toString();
		fragment.newPersonNums = fragment.peopleEdit.getText().toString();
		// "包间", "大厅" and "其他" map to "0", "1" and "2"; other text keeps the previous newTableType.
		if (fragment.houseText.getText().toString().equals("包间")) {
			fragment.newTableType = "0";
		} else if (fragment.houseText.getText().toString().equals("大厅")) {
			fragment.newTableType = "1";
		} else if (fragment.houseText.getText().toString().equals("其他")) {
			fragment.newTableType = "2";
		}

		// "空闲", "占用" and "停用" map to "0", "1" and "2"; other text keeps the previous newStatus.
		if (fragment.statusText.getText().toString().equals("空闲")) {
			fragment.newStatus = "0";
		} else if (fragment.statusText.getText().toString().equals("占用")) {
			fragment.newStatus = "1";
		} else if (fragment.statusText.getText().toString().equals("停用")) {
			fragment.newStatus = "2";
		}

		ChangeTableTask hb;
		// The dialog opens before the number check, so every path must either submit a task or
		// close it.
		ServiceDialogHelper.openDialog(fragment.getActivity(), "正在更新信息，请稍后...");

		// a table number already used by another table may not be saved
		int index = fragment.getLocalCacheNoList(fragment.newTableId);
		// Index 0 submits directly. Index 1 submits only when selectedId equals the id of the
		// table at selectedPos. Index 1 with a different selectedId, or any other index such as 2,
		// falls to the else branch.
		if (index == 0) {
			// Both submit branches build the same task, with arguments in this order: handler,
			// 10015, restId, the selected table's id, userId, new number, name, people count, type
			// and status.
			hb = new ChangeTableTask(fragment.handler, 10015,
					fragment.restId, fragment.tableList.get(fragment.selectedPos).getId(), fragment.userId,
					fragment.newTableId, fragment.newTableName, fragment.newPersonNums, fragment.newTableType, fragment.newStatus);
			CompartmentFragment.executor.execute(hb);

		} else if (index == 1
				&& fragment.selectedId.equals(fragment.tableList.get(fragment.selectedPos).getId())) {
			hb = new ChangeTableTask(fragment.handler, 10015,
					fragment.restId, fragment.tableList.get(fragment.selectedPos).getId(), fragment.userId,
					fragment.newTableId, fragment.newTableName, fragment.newPersonNums, fragment.newTableType, fragment.newStatus);
			CompartmentFragment.executor.execute(hb);
		} else {
			// No task was submitted, so the progress dialog opened above is closed here.
			ServiceDialogHelper.closeDialog();
			ToastUtil.makeShortText(fragment.getActivity(), "桌号已存在");
		}
	}

}
