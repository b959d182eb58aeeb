/*
 * After the see-staff dialog is dismissed, sets seeStaffDialog to null, which lets
 * StaffItemClickListener open a new one on the next item click.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.DialogInterface;

class StaffKeyDismissListener implements android.content.DialogInterface.OnDismissListener {
    final StaffActivity activity;

    StaffKeyDismissListener(StaffActivity staffactivity) {
        activity = staffactivity;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface) {
        activity.seeStaffDialog.dismiss();
        activity.seeStaffDialog = null;
    }
}
