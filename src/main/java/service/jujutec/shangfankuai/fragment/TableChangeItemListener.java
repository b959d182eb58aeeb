/*
 * Records which free table the user picked in the switch list: highlights the row through the
 * adapter and stores that table's type and number, which TableSwitchClickListener checks and
 * TableSwitchThread sends.
 */
package service.jujutec.shangfankuai.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import service.jujutec.shangfankuai.printer.LogUtils;

/**
 * <p/>
 * 切换空闲桌台
 */
class TableChangeItemListener implements AdapterView.OnItemClickListener {

    final AllFragment fragment;

    TableChangeItemListener(AllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.tableAdapter.setSeclection(position);
        // Redraws the list so the newly selected row shows its highlight.
        fragment.tableAdapter.notifyDataSetChanged();
        // The type goes into targetTableType and the table number into targetTableId; both are sent when the
        // tables are swapped.
        fragment.targetTableType = fragment.emptyTableList.get(position).getTable_type();
        fragment.targetTableId = fragment.emptyTableList.get(position).getTable_id();
        // Logs the chosen and the current table number for tracing only; nothing else reads these
        // lines.
        LogUtils.printContent(fragment.getActivity(), "要更改成:" + fragment.targetTableId);
        LogUtils.printContent(fragment.getActivity(), "原先是:" + fragment.orderTableId);
        Log.v("要更改的桌台", fragment.targetTableId);
    }

}
