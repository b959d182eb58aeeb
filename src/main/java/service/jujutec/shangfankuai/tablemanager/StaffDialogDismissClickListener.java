/*
 * Closes StaffActivity's addStaffDialog on click. No null check is made, so the field must still
 * be set.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

class StaffDialogDismissClickListener implements android.view.View.OnClickListener {
    final StaffActivity activity;

    StaffDialogDismissClickListener(StaffActivity staffactivity) {
        activity = staffactivity;
    }

    @Override
    public void onClick(View view) {
        activity.addStaffDialog.dismiss();
    }
}
