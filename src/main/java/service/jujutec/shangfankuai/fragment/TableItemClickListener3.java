/*
 * Handles the four entries of the table operation menu by position: 0 opens the detail dialog in
 * mode 0 if none is showing, 1 fills and wires the area and status drop-downs before opening the
 * detail dialog in mode 1, 2 switches a table between free and disabled through a ChangeTableTask,
 * and 3 closes tableDialog. Each branch works on the fragment's shared state, mainly the tableList
 * row at selectedPosition, and each ChangeTableTask reports back through the fragment's handler
 * with code 10015, as the edit save does.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;
import android.widget.AdapterView;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.tablemanager.task.ChangeTableTask;
import service.jujutec.shangfankuai.zxing.view.DropDownPopup;

/**
 * <p/>
 * 桌台操作菜单的点击事件
 */
class TableItemClickListener3 implements AdapterView.OnItemClickListener {

    final AllFragment fragment;

    TableItemClickListener3(AllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // The null check keeps a second detail dialog from opening while tailDialog is
                // set; DialogDismissListener2 sets the field back to null on dismissal.
                if (fragment.tailDialog == null) {
                    fragment.showTableDetailDialog(0);
                }
                break;
            case 1:
                String[] t_house_name = fragment.getResources().getStringArray(R.array.table_type); //获得XML Array
                // Clearing first keeps repeated opens from appending duplicate entries to the
                // shared list.
                fragment.houseNames.clear();
                for (int i = 0; i < t_house_name.length; i++) {
                    fragment.houseNames.add(t_house_name[i]);
                }
                // A new popup is built on every open; TypeSelectListener forwards its picks to the
                // fragment's selectHouse.
                fragment.housePopup = new DropDownPopup(fragment.getActivity());
                fragment.housePopup.refreshData(fragment.houseNames, 0);
                fragment.housePopup.setItemListener(new TypeSelectListener(this));

                String[] t_status_name = fragment.getResources().getStringArray(R.array.table_statusfor); //获得XML Array
                fragment.statusNames.clear();
                for (int i = 0; i < t_status_name.length; i++) {
                    fragment.statusNames.add(t_status_name[i]);
                }
                fragment.statusPopup = new DropDownPopup(fragment.getActivity());
                fragment.statusPopup.refreshData(fragment.statusNames, 0);
                fragment.statusPopup.setItemListener(new StatusSelectListener(this));

                // The same status array fills a separate list for a third popup, whose picks reach
                // selectAltStatus through CountSelectListener.
                String[] t_status_name2 = fragment.getResources().getStringArray(R.array.table_statusfor); //获得XML Array
                fragment.statusNames2.clear();
                for (int i = 0; i < t_status_name2.length; i++) {
                    fragment.statusNames2.add(t_status_name2[i]);
                }
                fragment.secondStatusPopup = new DropDownPopup(fragment.getActivity());
                fragment.secondStatusPopup.refreshData(fragment.statusNames2, 0);
                fragment.secondStatusPopup.setItemListener(new CountSelectListener(this));
                // All three popups exist before the dialog opens in mode 1.
                fragment.showTableDetailDialog(1);
                break;
            case 2: // 停用或启用桌台
                // Status codes are 0 free, 1 occupied, 2 disabled; an occupied table cannot be
                // disabled, and any other code does nothing at all.
                if (fragment.tableList.get(fragment.selectedPosition).getStatus().equals("1")) {
                    ToastUtil.makeShortText(fragment.getActivity(), "不允许停用占用桌台");
                } else if (fragment.tableList.get(fragment.selectedPosition).getStatus().equals("0")) {
                    ServiceDialogHelper.openDialog(fragment.getActivity(), "正在停用桌台，请稍后...");
                    // The new* fields record the person count, new status and type sent with
                    // the task.
                    fragment.newPersonNums = fragment.tableList.get(fragment.selectedPosition).getPerson_nums();
                    fragment.newStatus = "2";
                    fragment.newTableType = fragment.tableList.get(fragment.selectedPosition).getTable_type();
                    // The request repeats the row's current number, name, person count and type
                    // unchanged, with only the status set to "2".
                    ChangeTableTask changeTableTask = new ChangeTableTask(fragment.handler, 10015, fragment.restId, fragment.tableList.get(fragment.selectedPosition).getId(), fragment.userId, fragment.tableList.get(fragment.selectedPosition).getTable_id(), fragment.tableList.get(fragment.selectedPosition).getTable_name(), fragment.tableList.get(fragment.selectedPosition).getPerson_nums(), fragment.tableList.get(fragment.selectedPosition).getTable_type(), "2");
                    fragment.executor.execute(changeTableTask);
                } else if (fragment.tableList.get(fragment.selectedPosition).getStatus().equals("2")) { // 启用(未启用)
                    ServiceDialogHelper.openDialog(fragment.getActivity(), "正在启用桌台，请稍后...");
                    // The cache count is only logged; the enable request is sent whatever its
                    // value.
                    int local = fragment.getLocalCacheNoList(fragment.tableList.get(fragment.selectedPosition).getTable_id());
                    LogUtils.printContent(fragment.getActivity(), "local:" + local);

                    fragment.newPersonNums = fragment.tableList.get(fragment.selectedPosition).getPerson_nums();
                    fragment.newStatus = "0";
                    fragment.newTableType = fragment.tableList.get(fragment.selectedPosition).getTable_type();
                    // Same request as the disable branch, but with status "0".
                    ChangeTableTask changeTableTask2 = new ChangeTableTask(fragment.handler, 10015, fragment.restId, fragment.tableList.get(fragment.selectedPosition).getId(), fragment.userId, fragment.tableList.get(fragment.selectedPosition).getTable_id(), fragment.tableList.get(fragment.selectedPosition).getTable_name(), fragment.tableList.get(fragment.selectedPosition).getPerson_nums(), fragment.tableList.get(fragment.selectedPosition).getTable_type(), "0");
                    fragment.executor.execute(changeTableTask2);
                }
                break;
            case 3:
                // Closes the menu dialog without any change.
                fragment.tableDialog.dismiss();
                break;
            default:
                break;
        }
    }

}
