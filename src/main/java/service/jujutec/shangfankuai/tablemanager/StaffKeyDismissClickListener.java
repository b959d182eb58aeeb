/*
 * Closes StaffActivity's seeStaffDialog on click. No null check is made, so the field must still
 * be set.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

class StaffKeyDismissClickListener implements android.view.View.OnClickListener {
    final StaffActivity activity;

    StaffKeyDismissClickListener(StaffActivity staffactivity) {
        activity = staffactivity;
    }

    @Override
    public void onClick(View view) {
        activity.seeStaffDialog.dismiss();
    }
}
