/*
 * When the add-staff dialog is dismissed, calls dismiss again and sets addStaffDialog to null, so
 * code that checks the field sees no open dialog.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.DialogInterface;

class StaffDialogDismissListener implements android.content.DialogInterface.OnDismissListener {
    final StaffActivity activity;

    StaffDialogDismissListener(StaffActivity staffactivity) {
        activity = staffactivity;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface) {
        activity.addStaffDialog.dismiss();
        activity.addStaffDialog = null;
    }
}
