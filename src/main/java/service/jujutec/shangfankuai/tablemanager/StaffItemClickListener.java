/*
 * On any list item click, opens the see-staff dialog unless seeStaffDialog is already set; the
 * clicked position is not used.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;
import android.widget.AdapterView;

class StaffItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final StaffActivity activity;

    StaffItemClickListener(StaffActivity staffactivity) {
        activity = staffactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if (activity.seeStaffDialog == null) {
            activity.showSeeStaffDialog();
        }
    }
}
