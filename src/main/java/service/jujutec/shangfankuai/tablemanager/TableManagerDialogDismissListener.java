/*
 * On dismissal, calls dismiss on TableManagerActivity's dialog and sets the field to null, so
 * TableManagerHandler's null check treats it as closed.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.DialogInterface;

class TableManagerDialogDismissListener implements android.content.DialogInterface.OnDismissListener {
    final TableManagerActivity activity;

    TableManagerDialogDismissListener(TableManagerActivity tablemanageractivity) {
        activity = tablemanageractivity;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface) {
        activity.dialog.dismiss();
        activity.dialog = null;
    }
}
