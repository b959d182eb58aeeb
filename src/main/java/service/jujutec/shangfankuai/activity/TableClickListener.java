/*
 * Opens TableManagerActivity in table-management mode from RestaurantManage.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.tablemanager.TableManagerActivity;

class TableClickListener implements View.OnClickListener {
    final RestaurantManage activity;

    TableClickListener(RestaurantManage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 桌台管理: same title extra and application.tableMode as the settings row
        // (TableManagerClickListener).
        Intent intent = new Intent();
        intent.setClass(activity, TableManagerActivity.class);
        intent.putExtra("title", "桌台管理");
        // Shared static state; it is set before startActivity, so the value is already in place
        // when the new screen launches.
        application.tableMode = "桌台管理";
        activity.startActivity(intent);
    }
}
