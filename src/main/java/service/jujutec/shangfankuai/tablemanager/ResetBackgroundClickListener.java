/*
 * On click, sets moreHouseIcon's background to the cf_dr_up drawable and has TableManagerActivity
 * show its spinner window.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

import service.jujutec.shangfankuai.R;

class ResetBackgroundClickListener implements android.view.View.OnClickListener {
    final TableManagerActivity activity;

    ResetBackgroundClickListener(TableManagerActivity tablemanageractivity) {
        activity = tablemanageractivity;
    }

    @Override
    public void onClick(View view) {
        activity.moreHouseIcon.setBackgroundResource(R.drawable.cf_dr_up);
        activity.showSpinWindow();
    }
}
