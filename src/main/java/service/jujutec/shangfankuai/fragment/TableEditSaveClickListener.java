/*
 * Saves the table edit form: converts the chosen area and status labels to their codes, reads the
 * name, number and person count fields, checks the typed number against the local cache and, if
 * allowed, runs a ChangeTableTask on the fragment's executor that reports to the handler with code
 * 10015. A progress dialog opens before the check and is closed here only on the paths that reject
 * the number.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.tablemanager.task.ChangeTableTask;

class TableEditSaveClickListener implements View.OnClickListener {

    final AllFragment fragment;

    TableEditSaveClickListener(AllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Labels map to codes: 包间 0, 大厅 1, 其他 2. An unmatched label keeps the previous
        // newTableType.
        if (fragment.houseText.getText().toString().equals("包间")) {
            fragment.newTableType = "0";
        } else if (fragment.houseText.getText().toString().equals("大厅")) {
            fragment.newTableType = "1";
        } else if (fragment.houseText.getText().toString().equals("其他")) {
            fragment.newTableType = "2";
        }

        // 空闲 0, 占用 1, 停用 2. An unmatched label keeps the previous newStatus.
        if (fragment.statusText.getText().toString().equals("空闲")) {
            fragment.newStatus = "0";
        } else if (fragment.statusText.getText().toString().equals("占用")) {
            fragment.newStatus = "1";
        } else if (fragment.statusText.getText().toString().equals("停用")) {
            fragment.newStatus = "2";
        }

        // Name and person count are taken exactly as typed.
        fragment.newTableName = fragment.tableNameEdit.getText().toString();
        // The typed table number is kept in tableId for the duplicate check and also copied to
        // selectedTableId.
        tableId = fragment.tableNumberEdit.getText().toString();
        fragment.selectedTableId = fragment.tableNumberEdit.getText().toString();
        fragment.newPersonNums = fragment.peopleNumberEdit.getText().toString();

        // 与本地数据进行核对
        ServiceDialogHelper.openDialog(fragment.getActivity(), "正在更新信息，请稍后...");
        int local = fragment.getLocalCacheNoList(tableId); // 查询本地是否有桌号相同
        if (local == 0) { // 无重复桌号
            // The record id comes from the tableList row at selectedPosition, while tableId
            // carries the typed table number; the progress dialog stays open on this path.
            ChangeTableTask changeTableTask = new ChangeTableTask(fragment.handler, 10015, fragment.restId, fragment.tableList.get(
                    fragment.selectedPosition).getId(), fragment.userId, tableId, fragment.newTableName, fragment.newPersonNums, fragment.newTableType, fragment.newStatus);
            fragment.executor.execute(changeTableTask);
        } else if (local == 1) { // 只有一个相同桌号时，须是当前桌台本身
            // With one match, saving goes ahead only when lastTableId equals the id of the
            // selected row; for example, a count of 1 with a different lastTableId is refused as a
            // duplicate.
            if (fragment.lastTableId.equals(fragment.tableList.get(fragment.selectedPosition).getId())) {
                ChangeTableTask changeTableTask = new ChangeTableTask(fragment.handler, 10015, fragment.restId, fragment.tableList.get(
                        fragment.selectedPosition).getId(), fragment.userId, tableId, fragment.newTableName, fragment.newPersonNums, fragment.newTableType, fragment.newStatus);
                fragment.executor.execute(changeTableTask);
            } else {
                ServiceDialogHelper.closeDialog();
                ToastUtil.makeShortText(fragment.getActivity(), "桌号已存在");
            }
        } else { // 桌号重复
            // Two or more matches always refuse the save and close the progress dialog.
            ServiceDialogHelper.closeDialog();
            ToastUtil.makeShortText(fragment.getActivity(), "桌号已存在");
        }
    }

    /**
     * Holds the number typed on the latest save click until the task is built.
     */
    private String tableId;

}
