/*
 * Opens a status chooser in the edit dialog after turning its arrow icon up; a free table (status
 * "0") gets the alternate popup, any other status the regular one.
 */
package service.jujutec.shangfankuai.fragment;

import android.util.Log;
import android.view.View;

import service.jujutec.shangfankuai.R;

class TableStatusPanelClickListener implements android.view.View.OnClickListener {

    final AllFragment fragment;

    TableStatusPanelClickListener(AllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.statusMoreIcon.setBackgroundResource(R.drawable.cf_dr_up);
        if (fragment.tableList.get(fragment.selectedPosition).getStatus().equals("0")) {
            Log.i("TAG", "走空闲桌台");
            fragment.showAltStatusPopup();
        } else {
            Log.i("TAG", "走占用桌台");
            fragment.showStatusPopup();
        }
    }

}
