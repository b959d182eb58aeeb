/*
 * Item tap handler for CreateDeskNumberFragment's table grid. It casts the adapter item at the
 * tapped position to TableManage, reads its table id and passes that id to showSaveDialog.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;
import android.widget.AdapterView;

import service.jujutec.shangfankuai.bean.TableManage;

class TableItemClickListener implements AdapterView.OnItemClickListener {
    final CreateDeskNumberFragment fragment;

    TableItemClickListener(CreateDeskNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        String tableName = ((TableManage) fragment.tableAdapter.getItem(position)).getTable_id();
        fragment.showSaveDialog(tableName);
    }
}
