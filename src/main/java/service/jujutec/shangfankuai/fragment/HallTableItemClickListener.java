package service.jujutec.shangfankuai.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import service.jujutec.shangfankuai.bean.TableManage;

class HallTableItemClickListener implements AdapterView.OnItemClickListener {
    final HallFragment hallFragment;

    HallTableItemClickListener(HallFragment hallfragment) {
        hallFragment = hallfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Highlights the tapped row, then records its type and id. targetTableId holds the chosen table
        // id that the switch listener checks and sends.
        hallFragment.emptyTableAdapter.setSeclection(i);
        hallFragment.emptyTableAdapter.notifyDataSetChanged();
        hallFragment.tableType = ((TableManage)hallFragment.emptyTableList.get(i)).getTable_type();
        hallFragment.targetTableId = ((TableManage)hallFragment.emptyTableList.get(i)).getTable_id();
        Log.v("\u8981\u66F4\u6539\u7684\u684C\u53F0", hallFragment.targetTableId);
    }
}
