/*
 * Saves edits to a table from the edit dialog. It reads the name, number and guest count, and maps
 * the house and status labels to codes "0" to "2". It then counts local tables with the new number
 * and sends ChangeTableTask, reporting as 10015, on the fragment's shared executor, or rejects a
 * duplicate. The edited row is tableList at selectedIndex, which the order item listener records
 * when the management dialog opens.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;
import android.widget.EditText;

import service.jujutec.shangfankuai.bean.TableManage;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.tablemanager.task.ChangeTableTask;

class HallTableSaveListener implements View.OnClickListener {
    final HallFragment hallFragment;
    private final EditText remarkText;

    HallTableSaveListener(HallFragment hallfragment, EditText edittext) {
        hallFragment = hallfragment;
        remarkText = edittext;
    }

    @Override
    public void onClick(View view) {
        hallFragment.newTableName = hallFragment.tableNameEdit.getText().toString();
        hallFragment.newTableId = hallFragment.tableNumberEdit.getText().toString();
        hallFragment.newPersonNums = remarkText.getText().toString();
        // A house label that matches none of the three strings leaves newTableType as it was, so a
        // value from an earlier save can be sent again.
        if (hallFragment.houseText.getText().toString().equals("\u5305\u95F4"))
            hallFragment.newTableType = "0";
        else
            if (hallFragment.houseText.getText().toString().equals("\u5927\u5385"))
                hallFragment.newTableType = "1";
            else
                if (hallFragment.houseText.getText().toString().equals("\u5176\u4ED6"))
                    hallFragment.newTableType = "2";
        // Likewise, a status label outside the three known strings leaves newStatus unchanged from
        // before.
        if (hallFragment.statusText.getText().toString().equals("\u7A7A\u95F2"))
            hallFragment.newStatus = "0";
        else
            if (hallFragment.statusText.getText().toString().equals("\u5360\u7528"))
                hallFragment.newStatus = "1";
            else
                if (hallFragment.statusText.getText().toString().equals("\u505C\u7528"))
                    hallFragment.newStatus = "2";
        // The progress dialog opens before the duplicate check, so the rejecting branch has to
        // close it itself.
        ServiceDialogHelper.openDialog(hallFragment.getActivity(), "\u6B63\u5728\u66F4\u65B0\u4FE1\u606F\uFF0C\u8BF7\u7A0D\u540E...");
        // The returned count decides the path: 0 sends the change, and 1 sends it only when
        // lastTableId equals the edited row's id; any other case is rejected.
        int localCacheNoList = hallFragment.getLocalCacheNoList(hallFragment.newTableId);
        // a table number already in use is only accepted when it belongs to the edited table
        if (localCacheNoList == 0) {
            ChangeTableTask changetabletask = new ChangeTableTask(hallFragment.handler, 10015, hallFragment.restaurantId, ((TableManage)hallFragment.tableList.get(hallFragment.selectedIndex)).getId(), hallFragment.userId, hallFragment.newTableId, hallFragment.newTableName, hallFragment.newPersonNums, hallFragment.newTableType, hallFragment.newStatus);
            HallFragment.executor.execute(changetabletask);
        } else if (localCacheNoList == 1 && hallFragment.lastTableId.equals(((TableManage)hallFragment.tableList.get(hallFragment.selectedIndex)).getId())) {
            ChangeTableTask changetabletask1 = new ChangeTableTask(hallFragment.handler, 10015, hallFragment.restaurantId, ((TableManage)hallFragment.tableList.get(hallFragment.selectedIndex)).getId(), hallFragment.userId, hallFragment.newTableId, hallFragment.newTableName, hallFragment.newPersonNums, hallFragment.newTableType, hallFragment.newStatus);
            HallFragment.executor.execute(changetabletask1);
        } else {
            // On rejection, the dialog is closed and a toast is shown, and no task is queued.
            ServiceDialogHelper.closeDialog();
            ToastUtil.makeShortText(hallFragment.getActivity(), "\u684C\u53F7\u5DF2\u5B58\u5728");
        }
    }
}
